/*
 * Integer status codes held as static constants: 0 for success, 101 to 106 for separate failure
 * kinds, and 901 apart from those.
 */
package bralevia.kannad.editor.widgets;

public final class ErrorCode {

    public final static int SUCCESS = 0;
    public final static int DUPLICATE_DATA = 101;
    public final static int INSERTION_FAIL = 102;
    public final static int KEY_NOT_MATCH = 103;
    public final static int INVALID_DATA = 104;
    public final static int INVALID_USER_KEY = 105;
    public final static int PUSH_KEY_INSERTION_FAIL = 106;
    public final static int NULL = 901;

}
