/*
 * Tests TemplateHandler.replace, which fills tags in text from a dictionary. A tag with # is
 * filled instead by a TemplateValueGenerator class named in the tag and given the context. The
 * constructor flag picks which tags are filled: false fills <$ tags, true fills <@ tags. Both
 * modes also accept the HTML-escaped &lt; and &gt; forms.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Dictionary;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class TemplateHandlerTest {
  /**
   * Public and static so it can be loaded by the binary name in GEN and created without an outer
   * instance.
   */
  public static class Gen implements TemplateValueGenerator {
    public String generate(Dictionary cntx) {
      return "gen:" + cntx.get("k");
    }
  }

  static final String GEN = "gsi.util.TemplateHandlerTest$Gen";
  Hashtable ctx = new Hashtable();
  Hashtable dd = new Hashtable();

  TemplateHandlerTest() {
    ctx.put("k", "v");
    dd.put("NAME", "Jo");
  }

  @Test
  void fillsInstallTags() throws Exception {
    // A name missing from the dictionary gives "", and <@ tags are left untouched in this mode.
    assertEquals("Hi Jo, Jo, , gen:v, gen:v <@NAME>", new TemplateHandler(false).replace(ctx,
        "Hi <$NAME>, &lt;$NAME&gt;, <$NONE>, <$#" + GEN + ">, &lt;$#" + GEN + "&gt; <@NAME>", dd));
  }

  @Test
  void fillsRuntimeTagsOnly() throws Exception {
    assertEquals("Jo <$NAME> gen:v", new TemplateHandler(true).replace(ctx, "<@NAME> <$NAME> &lt;@#" + GEN + "&gt;", dd));
  }

  @Test
  void unknownClassUnclosedTagAndNoDictionary() throws Exception {
    TemplateHandler th = new TemplateHandler(false);
    assertThrows(ClassNotFoundException.class, () -> th.replace(ctx, "<$#no.such.Gen>", dd));
    assertEquals("a <$NAME", th.replace(ctx, "a <$NAME", dd));
    // An unclosed tag is kept as written, and a null dictionary turns a name tag into "".
    assertEquals("a ", th.replace(ctx, "a <$NAME>", null));
  }
}
