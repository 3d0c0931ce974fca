package com.ixtador.weixingzh.net;

import com.ixtador.weixingzh.AppTestCase;
import com.ixtador.weixingzh.R;
import com.ixtador.weixingzh.model.UserTokenModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class RequestHelperTest extends AppTestCase {
    private final Object[] outcome = new Object[1];

    private final IFSResponse<UserTokenModel> callback = new IFSResponse<UserTokenModel>() {
        @Override
        public void onSuccess(UserTokenModel response) {
            outcome[0] = response;
        }

        @Override
        public void onFailed() {
            outcome[0] = "failed";
        }
    };

    /** A loopback server that answers with this status and, for 200, the request body as access_token. */
    private static HttpServer server(final int status) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
            }
            byte[] answer = ("{\"access_token\":\"" + body.toString("UTF-8") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
    }

    @Test
    public void postSendsTheWellFormedPairsAsFormFields() throws Exception {
        HttpServer server = server(200);
        RequestHelper.newPostRequest(url(server), "test", UserTokenModel.class, callback, "a=1&b=2&c&d=x=y&e=");
        waitUntil(() -> outcome[0] != null);
        server.stop(0);
        // the form fields that reached the server, in the order Volley wrote them
        assertEquals(Arrays.asList("a=1", "b=2"), Arrays.asList(((UserTokenModel) outcome[0]).getAccessToken().split("&")));
    }

    @Test
    public void failuresReachOnFailedWithTheToastOfTheirKind() throws Exception {
        HttpServer server = server(500);
        RequestHelper.newPostRequest(url(server), "test", UserTokenModel.class, callback, "a=1");
        waitUntil(() -> outcome[0] != null);
        server.stop(0);
        assertEquals("failed", outcome[0]);
        assertEquals(app().getString(R.string.network_net_error), ShadowToast.getTextOfLatestToast());

        outcome[0] = null;
        RequestHelper.newGetRequest(url(server), "test", UserTokenModel.class, callback, false);
        waitUntil(() -> outcome[0] != null);
        assertEquals("failed", outcome[0]);
        assertEquals(app().getString(R.string.network_service_error), ShadowToast.getTextOfLatestToast());
    }
}
