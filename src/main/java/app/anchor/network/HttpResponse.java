package app.anchor.network;

/**
 * Status code and body of an answered HTTP request; the body is null when the response had none.
 */
public final class HttpResponse {
    /**
     * Status code as received; nothing here limits its range.
     */
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
