/*
 * Builds the Retrofit client for the web service: createAPI combines a base URL, Gson conversion
 * and a logging OkHttp client, then returns a generated kannadaEditorAPI. The path constants below
 * are resolved against that base URL.
 */
package bralevia.kannad.editor.ws;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {
    static final String WEBSERVICE_PATH ="https://api.storyportal.example/pride/";
    static final String WEBSERVICE_API_PATH = "api.php?request=";
    private static final String TAG = RestApi.class.getSimpleName();

    /**
     * The system property kannad.webservice.path can point the app at another web service.
     */
    public static kannadaEditorAPI createAPI() {
        // Retrofit rejects a base URL that does not end in '/', so any override path must end in
        // '/' as WEBSERVICE_PATH does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("kannad.webservice.path", RestApi.WEBSERVICE_PATH))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getRetrofitClient())
                .build();

        return retrofit.create(kannadaEditorAPI.class);
    }

    private static OkHttpClient getRetrofitClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // The second call replaces the first, so BODY logging is in effect.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Reads and connects may each wait 60 seconds before the call fails.
        client.readTimeout(60, TimeUnit.SECONDS);
        client.connectTimeout(60, TimeUnit.SECONDS);
        client.addInterceptor(logging);

        return client.build();
    }

    public static class ErrorCode {
        public static final int AUTHENTICATION_FAIL = -1;
        public static final int FAILED = 0;
        public static final int SUCCESS = 1;

        public static final String ERROR_CODE="errorCode";
        public static final String ERROR_MESSAGE="message";
    }

    static class METHODS {

        /**
         * Becomes api.php?request=sendfeedback, appended to the base URL.
         */
        static final String FEEDBACK = WEBSERVICE_API_PATH+"sendfeedback";

    }
}
