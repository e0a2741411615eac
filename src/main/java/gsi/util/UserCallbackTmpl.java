/*
 * Contract that ActionCallback loads by class name and calls with parameters.
 */
package gsi.util;

import java.io.IOException;
import java.util.Hashtable;

public interface UserCallbackTmpl {
  public void Callback(Hashtable c) throws IOException;
}
