/* Checks UpdateTransport.fetch against MockWebServer answers. */
package com.welnoria.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Rule;
import org.junit.Test;

public final class UpdateTransportTest {
  /**
   * As a rule, the server is started before each test and shut down after it.
   */
  @Rule public final MockWebServer server = new MockWebServer();

  private static MockResponse json(final String body) {
    return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
  }

  /**
   * Queues one answer, then fetches the server root with a new client; the body comes back as a
   * string, or an IOException is thrown.
   */
  private String fetch(final MockResponse answer) throws IOException {
    server.enqueue(answer);
    return UpdateTransport.fetch(UpdateTransport.createClient(), new Request.Builder().url(server.url("/")).build());
  }

  @Test
  public void acceptsJsonUpToTheCap() throws IOException {
    assertEquals("{\"v\":5}", fetch(json("{\"v\":5}")));
    // 16384 bytes is accepted; one byte more is refused below.
    assertEquals("a".repeat(16384), fetch(json("a".repeat(16384))));
  }

  @Test
  public void refusesOtherAnswers() {
    // Refused: status 500, a 302 redirect, a text/plain type, a 16385-byte body, and that size
    // sent chunked (16 chunks of 1024 plus one of 1) with no Content-Length, so the cap must hold
    // while reading.
    final MockResponse[] answers = {
      json("{}").setResponseCode(500),
      json("{}").setResponseCode(302).setHeader("Location", "/"),
      new MockResponse().setHeader("Content-Type", "text/plain").setBody("{}"),
      json("a".repeat(16385)),
      json("").setChunkedBody("a".repeat(16385), 1024),
    };
    for (final MockResponse answer : answers) {
      assertThrows(IOException.class, () -> fetch(answer));
    }
  }
}
