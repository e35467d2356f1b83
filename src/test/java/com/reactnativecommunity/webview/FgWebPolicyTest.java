/* Checks what FgWebPolicy lets the web view open and load. */
package com.reactnativecommunity.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public final class FgWebPolicyTest {
  @Test
  public void parseHttpsAcceptsPlainHttps() {
    // A mixed-case host, an explicit default port 443, a query and a fragment are all expected to
    // pass.
    assertNotNull(FgWebPolicy.parseHttps("https://Portal.Example:443/a?b#c"));
  }

  @Test
  public void parseHttpsRefusesEachRule() {
    // Each entry breaks one rule: null, an http scheme, user info, a non-default port, a loopback
    // IP, localhost and its subdomains, a .local name, a backslash, an over-long URL (23 + 4074 =
    // 4097 characters) and an https URL with no authority.
    final String[] refused = {
      null, "http://portal.example/", "https://u@portal.example/", "https://portal.example:8443/",
      "https://127.0.0.1/", "https://localhost/", "https://a.localhost/", "https://printer.local/",
      "https://portal.example\\x", "https://portal.example/" + "a".repeat(4074), "https:x",
    };
    // The URL is the assertion message, so a failure names the entry that got through.
    for (final String url : refused) assertNull(url, FgWebPolicy.parseHttps(url));
  }

  @Test
  public void isPortalPinsTheHost() {
    // HOME followed by a path must count as the portal.
    assertTrue(FgWebPolicy.isPortal(FgWebPolicy.HOME + "/home"));
    assertFalse(FgWebPolicy.isPortal("https://other.example/"));
  }

  @Test
  public void mayRequestAdmitsBlankDataAndHttpsBlob() {
    assertTrue(FgWebPolicy.mayRequest("about:blank"));
    assertTrue(FgWebPolicy.mayRequest("data:text/plain,x"));
    assertTrue(FgWebPolicy.mayRequest("blob:https://portal.example/1"));
    // The blob's origin matters: the same path under http must be refused.
    assertFalse(FgWebPolicy.mayRequest("blob:http://portal.example/1"));
  }
}
