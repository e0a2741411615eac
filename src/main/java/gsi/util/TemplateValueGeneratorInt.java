package gsi.util;

/**
 * Variant of TemplateValueGenerator that takes an arbitrary context object.
 */

public interface TemplateValueGeneratorInt {
  public String generate(Object cntx);
}
