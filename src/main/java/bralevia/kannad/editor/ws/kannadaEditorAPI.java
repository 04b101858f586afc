/*
 * Declares the feedback call that RestApi.createAPI has Retrofit implement: a form-encoded POST of
 * seven text fields to api.php?request=sendfeedback, whose JSON reply Gson maps to a
 * ResponseFeedback.
 */
package bralevia.kannad.editor.ws;

import bralevia.kannad.editor.ws.Response.ResponseFeedback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface kannadaEditorAPI {

    /**
     * Returns an unsent Call; the caller runs it with execute or enqueue.
     */
    @FormUrlEncoded
    @POST(RestApi.METHODS.FEEDBACK)
    Call<ResponseFeedback> feedback(@Field("user_name") String user_name,
                                              @Field("user_email") String user_email,
                                              @Field("user_phone") String user_phone,
                                              @Field("user_message") String user_message,
                                              @Field("app_info") String app_info,
                                              @Field("device_info") String device_info,
                                              @Field("device_type") String device_type
    );
}
