// Stand-in for CoreProgress (cn.edu.zafu.coreprogress) ProgressHelper: wraps OkHttp 2 request bodies and responses to report progress.
package cn.edu.zafu.coreprogress.helper;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;
import cn.edu.zafu.coreprogress.progress.ProgressRequestBody;
import cn.edu.zafu.coreprogress.progress.ProgressResponseBody;

public class ProgressHelper {

    private ProgressHelper() {
    }

    /** A copy of client whose responses report the bytes read to listener. */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, ProgressListener listener) {
        return addProgressResponseListenerWithTag(client, listener, null);
    }

    /** As addProgressResponseListener, passing tag to every onProgress call. */
    public static OkHttpClient addProgressResponseListenerWithTag(OkHttpClient client, final ProgressListener listener,
                                                                  final Object tag) {
        OkHttpClient copy = client.clone();
        copy.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), listener, tag))
                        .build();
            }
        });
        return copy;
    }

    /** Wraps body so that the bytes written are reported to listener. */
    public static ProgressRequestBody addProgressRequestListener(RequestBody body, ProgressListener listener) {
        return new ProgressRequestBody(body, listener, null);
    }

    public static ProgressRequestBody addProgressRequestListener(RequestBody body, ProgressListener listener, Object tag) {
        return new ProgressRequestBody(body, listener, tag);
    }
}
