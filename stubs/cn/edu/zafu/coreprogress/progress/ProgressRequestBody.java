// Stand-in for CoreProgress (cn.edu.zafu.coreprogress): a RequestBody that reports the bytes written.
package cn.edu.zafu.coreprogress.progress;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;
    private final Object tag;

    public ProgressRequestBody(RequestBody body, ProgressListener listener, Object tag) {
        this.body = body;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total, total >= 0 && written >= total, tag);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        try {
            body.writeTo(buffered);
            buffered.flush();
        } catch (IOException e) {
            if (listener != null) listener.failed();
            throw e;
        }
    }
}
