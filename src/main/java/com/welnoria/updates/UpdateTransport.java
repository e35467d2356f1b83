/*
 * Downloads the update metadata JSON over HTTPS with a tightly configured OkHttp client and
 * returns it as a string, throwing IOException for anything unexpected. fetch() builds a fresh
 * client and request on each call. The two-argument fetch applies the response checks: status 200,
 * unchanged URL, a JSON media type and a size cap.
 */
package com.welnoria.updates;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class UpdateTransport {
  public static final String METADATA_URL = "https://portal.example/app/latest.json";
  public static final int MAX_BYTES = 16 * 1024;

  private UpdateTransport() {}

  /**
   * With redirects off, a 3xx answer comes back as a non-200 code and is rejected. callTimeout
   * caps the whole call, connect and read included, at five seconds.
   */
  static OkHttpClient createClient() {
    return new OkHttpClient.Builder()
      .followRedirects(false)
      .followSslRedirects(false)
      .retryOnConnectionFailure(false)
      .cookieJar(CookieJar.NO_COOKIES)
      .cache(null)
      .callTimeout(5, TimeUnit.SECONDS)
      .connectTimeout(3, TimeUnit.SECONDS)
      .readTimeout(3, TimeUnit.SECONDS)
      .build();
  }

  public static String fetch() throws IOException {
    return fetch(createClient(), metadataRequest());
  }

  static Request metadataRequest() {
    return new Request.Builder()
      .url(METADATA_URL)
      .header("Accept", "application/json")
      .header("User-Agent", "Portal-update-check")
      .header("Cache-Control", "no-cache")
      .get()
      .build();
  }

  static String fetch(final OkHttpClient client, final Request request) throws IOException {
    // Try-with-resources closes the response on every path, including each throw below.
    try (Response response = client.newCall(request).execute()) {
      // The final request URL must equal the one sent, so any response tied to another URL is
      // refused.
      if (response.code() != 200 || !response.request().url().equals(request.url())) {
        throw new IOException("Metadata unavailable");
      }

      final ResponseBody body = response.body();
      final MediaType type = body == null ? null : body.contentType();
      // contentLength is -1 when the length is unknown; that passes here and is caught by the
      // buffering check below.
      if (body == null
        || type == null
        || !type.type().equals("application")
        || !type.subtype().equals("json")
        || body.contentLength() > MAX_BYTES) {
        throw new IOException("Invalid metadata response");
      }

      final BufferedSource source = body.source();
      // Buffering one byte past the limit detects oversized bodies without a length header.
      if (source.request(MAX_BYTES + 1L)) throw new IOException("Metadata too large");
      // request returned false, so the source ran out at or below MAX_BYTES (16384 bytes), and
      // readUtf8 decodes exactly what was buffered.
      return source.readUtf8();
    }
  }
}
