/*
 * Checks HttpUtil against a local HttpServer bound to a free loopback port. Handlers on the server
 * echo, inflate, or return fixed bytes, text and error statuses. The echo handler stores the
 * request's Content-Type and body in received, and each test compares what HttpUtil sent and
 * returned. The tests cover form encoding, compressed bodies, the exception messages for 500 and
 * 404, null results for other failures, and the multipart layout.
 */
package com.sylavia.sdk.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String base;
    /**
     * The field is volatile because the server's thread writes it and the test thread reads it.
     */
    private volatile String received;

    private static void reply(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base records which one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            received = ex.getRequestHeaders().getFirst("Content-Type") + "|" + new String(body, "UTF-8");
            reply(ex, 200, body);
        });
        // The server inflates the body as a zlib stream and answers 201, which HttpUtil still
        // accepts as success.
        server.createContext("/inflate",
                ex -> reply(ex, 201, new InflaterInputStream(ex.getRequestBody()).readAllBytes()));
        server.createContext("/bytes", ex -> reply(ex, 200, new byte[] {1, 2, (byte) 0xFF}));
        server.createContext("/text", ex -> reply(ex, 200, "line1\nline2".getBytes("UTF-8")));
        server.createContext("/boom", ex -> reply(ex, 500, "db down".getBytes("UTF-8")));
        server.createContext("/denied", ex -> reply(ex, 403, "no".getBytes("UTF-8")));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formPostEncodesValuesDecodesTheAnswerAndCanCompressItsWholeBody() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("n", 12);
        // The answer text comes back URL-decoded, while the request went out encoded as received
        // shows: the space as "+", the "&" as "%26", and 12 as text.
        assertEquals("q=a b&c&n=12", HttpUtil.postForm(base + "/echo", params));
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8|q=a+b%26c&n=12", received);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            // 'a' + i * 7 % 26 repeats every 26 characters, giving 3000 characters of compressible
            // text.
            body.append((char) ('a' + i * 7 % 26));
        }
        // true makes postBody compress the whole body. The server can inflate it and echo the same
        // text back.
        assertEquals(body.toString(), HttpUtil.postBody(base + "/inflate", body.toString(), true));
    }

    @Test
    public void serverErrorsThrowWithTheirTextAndOtherFailuresGiveNull() throws Exception {
        for (String path : new String[] {"/boom", "/none"}) {
            try {
                HttpUtil.postBody(base + path, "x", false);
                fail(path);
            } catch (HttpException e) {
                // A 500 throws with a fixed prefix followed by the server's text "db down". An
                // unknown path (404) throws with a fixed message.
                assertEquals(path.equals("/boom") ? "服务器内部错误,db down" : "404服务不存在", e.getMessage());
            }
        }
        // A 403 gives null instead of an exception, and so do the 404 and 403 on the get methods.
        assertNull(HttpUtil.postBody(base + "/denied", "x", false));
        assertNull(HttpUtil.getBytes2(base + "/none"));
        assertNull(HttpUtil.getText(base + "/denied"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xFF}, HttpUtil.getBytes2(base + "/bytes"));
        // getText joins lines, dropping the line break.
        assertEquals("line1line2", HttpUtil.getText(base + "/text"));
    }

    @Test
    public void multipartSendsTextAndFileParts() throws Exception {
        File photo = tmp.newFile("p.bin");
        Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("title", "标题");
        params.put("file", photo);
        HttpUtil.postMultipart(base + "/echo", params);
        // The Content-Type header gives the boundary without its first two dashes, as multipart
        // requires. In the body each part starts with the full dashed string, and the body ends
        // with it plus "--".
        String boundary = "-----------------------------265001916915724";
        // The text part has only a Content-Disposition header. The file part adds the file name
        // and an octet-stream type, then the raw file bytes.
        assertEquals("multipart/form-data; boundary=" + boundary.substring(2) + "|"
                + boundary + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n标题\r\n"
                + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.bin\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nJPEGDATA\r\n" + boundary + "--", received);
    }
}
