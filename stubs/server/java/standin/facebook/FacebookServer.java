// Stand-in for Facebook's servers (not reachable here): the mobile friends page, the friend
// suggestion pages and the Graph API calls of the app and the Facebook SDK, computed from the
// people in facebook-data.txt, with picture.png as every person's picture. It runs on this
// machine, for tests and tries only.
package standin.facebook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class FacebookServer extends Dispatcher {
    /** The cookie that signing in leaves; its value is the signed-in user's id. */
    public static final String SESSION_COOKIE = "c_user";
    static final String FRIENDS_PATH = "/buddylist.php";
    static final String SUGGESTIONS_PATH = "/friends/center/suggestions/";
    static final int PAGE_SIZE = 3;
    /** Held, so that its quieter level stays: a line for each request drowns the test output. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    /** Every person by id: the user first, then friends in chat order, then suggested people. */
    private final Map<String, String> names = new LinkedHashMap<>();
    private final List<String> friendIds = new ArrayList<>();
    private final List<String[]> suggested = new ArrayList<>();
    private String meId;
    private final byte[] picture;

    public FacebookServer() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                FacebookServer.class.getResourceAsStream("facebook-data.txt"),
                StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                names.put(f[1], f[2]);
                if (f[0].equals("me")) {
                    meId = f[1];
                } else if (f[0].equals("friend")) {
                    friendIds.add(f[1]);
                } else {
                    suggested.add(f);
                }
            }
        }
        try (InputStream in = FacebookServer.class.getResourceAsStream("picture.png")) {
            picture = in.readAllBytes();
        }
    }

    /** Listens at the host and port of the given URL: the app's friends page setting. */
    public void start(String url) throws IOException {
        HttpUrl at = HttpUrl.parse(url);
        server.setDispatcher(this);
        server.start(InetAddress.getByName(at.host()), at.port());
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String getMeId() {
        return meId;
    }

    public String getName(String id) {
        return names.get(id);
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    /** The suggested people as {kind, id, name, mutual friends}. */
    public List<String[]> getSuggested() {
        return suggested;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String cookie = request.getHeader("Cookie");
        // Signed in here means only that the c_user cookie holds the user's id; Facebook also
        // checks a session secret cookie.
        boolean signedIn = cookie != null && cookie.contains(SESSION_COOKIE + "=" + meId);
        switch (url.encodedPath()) {
            case FRIENDS_PATH:
                return html(signedIn ? friendsPage() : "<p>Log in to Facebook</p>");
            case SUGGESTIONS_PATH:
                return html(signedIn ? suggestionsPage(Integer.parseInt(url.queryParameter("page")))
                        : "<p>Log in to Facebook</p>");
            default:
                return graph(url);
        }
    }

    /** The ids of the chat friends list, each twice with the page's -2 and -0 suffixes. */
    private String friendsPage() {
        StringBuilder list = new StringBuilder();
        for (String id : friendIds) {
            list.append(list.length() == 0 ? "" : ",").append('"').append(id).append("-2\",\"")
                    .append(id).append("-0\"");
        }
        return "<div id=\"logoutMenu\"><a href=\"/logout.php\">Log out</a></div>\n"
                + "<script>require([[\"InitialChatFriendsList\",[],{list:[" + list
                + "],shortProfiles:{}},1]]);</script>";
    }

    private String suggestionsPage(int page) {
        StringBuilder tables = new StringBuilder();
        int end = Math.min(suggested.size(), (page + 1) * PAGE_SIZE);
        for (int i = page * PAGE_SIZE; i < end; i++) {
            String[] person = suggested.get(i);
            int mutual = Integer.parseInt(person[3]);
            String reason = mutual > 0 ? mutual + " mutual friends" : "<span>People you may know</span>";
            tables.append("<table><tr><td><a href=\"/friends/hovercard/?uid=").append(person[1])
                    .append("&amp;ref=fc\">").append(escape(person[2])).append("</a><div>")
                    .append(reason).append("</div></td></tr></table>\n");
        }
        return "<div id=\"friends_center_main\"><div><div>\n" + tables
                + "</div></div></div><a href=\"/logout.php\">Log out</a>";
    }

    /** Names for the ids of a request, the user's own profile, a person's picture, or not-found. */
    private MockResponse graph(HttpUrl url) {
        List<String> path = url.pathSegments();
        int at = path.indexOf("picture");
        if (at > 0 && names.containsKey(path.get(at - 1))) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture));
        }
        // No access token is checked here, unlike the Graph API, which refuses these calls without
        // one.
        StringBuilder json = new StringBuilder("{");
        String ids = url.queryParameter("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (names.containsKey(id)) {
                    json.append(json.length() == 1 ? "" : ",").append(quote(id)).append(":")
                            .append(person(id, false));
                }
            }
            json.append("}");
        } else if (url.encodedPath().endsWith("/me")) {
            json = new StringBuilder(person(meId, true));
        } else {
            return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json")
                    .setBody("{\"error\":{\"message\":\"Unknown path\",\"type\":\"GraphMethodException\",\"code\":100}}");
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString());
    }

    private String person(String id, boolean full) {
        String name = names.get(id);
        String json = "{\"id\":" + quote(id) + ",\"name\":" + quote(name);
        if (full) {
            // The first and last names are cut from the full name at its first space, whereas the
            // Graph API returns the names as stored.
            int space = name.indexOf(' ');
            json += ",\"first_name\":" + quote(name.substring(0, space)) + ",\"last_name\":"
                    + quote(name.substring(space + 1)) + ",\"link\":\"https://facebook.com/" + id + "\"";
        }
        return json + "}";
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><body>\n" + body + "\n</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
