/*
 * Gson fills this from the feedback reply: code, message, nested value.
 */
package bralevia.kannad.editor.ws.Response;

public class ResponseFeedback {

    public int errorcode;
    public String message;
    public Data data;

    public class Data {
        public int feedback;
    }
}
