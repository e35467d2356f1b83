/*
 * Validates URL strings for the web view. parseHttps is the shared gate: it returns a URI only for
 * hierarchical https URLs on the default port, with no user info and a dotted DNS host, and
 * returns null otherwise. isPortal also pins the host, mayNavigate accepts whatever parses, and
 * mayRequest further admits about:blank, data: and blob: URLs.
 */
package com.reactnativecommunity.webview;

import java.net.URI;
import java.util.Locale;

/** URL checks for the web view: only plain HTTPS URLs with public-looking host names pass. */
public final class FgWebPolicy {
  public static final String HOME = "https://" + "portal.example";

  private FgWebPolicy() {}

  public static URI parseHttps(final String candidate) {
    // Null, strings over 4096 characters and any string containing a backslash are rejected before
    // parsing.
    if (candidate == null || candidate.length() > 4096 || candidate.indexOf('\\') >= 0) return null;

    try {
      final URI url = new URI(candidate);
      final String host = url.getHost();
      if (!"https".equalsIgnoreCase(url.getScheme())
        || url.isOpaque()
        || host == null
        || url.getRawUserInfo() != null
        || url.getPort() != -1 && url.getPort() != 443) {
        return null;
      }
      final String normalized = host.toLowerCase(Locale.ROOT);
      // Dotted DNS names only; numeric (IPv4-like) and local hosts are rejected.
      if (!normalized.matches("[a-z0-9](?:[a-z0-9-]*[a-z0-9])?(?:\\.[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)+")
        || normalized.matches("[0-9.]+")
        || normalized.endsWith(".localhost")
        || normalized.endsWith(".local")) {
        return null;
      }
      return url;
    } catch (final Exception ignored) {
      return null;
    }
  }

  public static boolean isPortal(final String candidate) {
    final URI url = parseHttps(candidate);
    return url != null && "portal.example".equalsIgnoreCase(url.getHost());
  }

  public static boolean mayNavigate(final String candidate) {
    return parseHttps(candidate) != null;
  }

  public static boolean mayRequest(final String candidate) {
    return parseHttps(candidate) != null
      || "about:blank".equals(candidate)
      || candidate != null && candidate.startsWith("data:")
      || candidate != null && candidate.startsWith("blob:") && parseHttps(candidate.substring(5)) != null;
  }
}
