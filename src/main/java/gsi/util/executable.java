package gsi.util;

/** This is an interface that sets up a common thread for all
    executables to use.
    It has one method, runIt(), which returns a String and takes
    in a parameter list.
*/

public interface executable {
	public String runIt(String[] args);
}
