package app.image;

import java.io.IOException;

import http.HttpRequest;
import http.HttpResponse;

/**
 * Performs one HTTP request for an image. Failures surface as IOException.
 */
public interface ImageFetcher {

    /**
     * @param httpRequest
     * @return HttpResponse
     * @throws IOException
     */
    HttpResponse load(HttpRequest httpRequest) throws IOException;
}
