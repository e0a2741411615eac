package gsi.util;

import java.util.Dictionary;

/**
 * This interface is used to pass a class name into the template
 * handler.  Put a tag with the full class name where the generated
 * value should go, for example:
 * <code><pre>
 * Some html content here...<br>
 * <$#com.example.project.appName>
 * Some more html content here...<br>
 * </pre></code>
 * Then in that class (appName), implement TemplateValueGenerator
 * and include the generate(Dictionary) method.  The String returned by
 * that method replaces the tag.
 *
 */

public interface TemplateValueGenerator {
  public String generate(Dictionary cntx);
}
