/*
 * Makes SOAP calls over HTTP POST and reads the XML replies. sendRequest returns the raw body as
 * text. stringToDOM parses that text into a namespace-aware DOM. findReturnNode then finds the
 * first element named "return" in it, searching depth-first.
 */
package com.jaldaza.NA1800011.common;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SOAP 1.2 calls to the point server.
 */
public class SoapHelper {

    /**
     * Posts the envelope and returns the response text, or "" when the call fails.
     */
    public static String sendRequest(Context context, String url, String soapAction, String request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // SOAP 1.2 sends the action as a parameter of the application/soap+xml content type,
            // not in a SOAPAction header.
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=UTF-8;action=\"" + soapAction + "\"");
            // The body is written and the stream closed before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 and above the error stream is read, so a fault body also comes back
            // as text.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            return response.toString("UTF-8");
        } catch (Exception e) {
            Log.e("SoapHelper", "sendRequest " + url, e);
            return "";
        } finally {
            // Runs on both the success path and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Document stringToDOM(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // findReturnNode matches on getLocalName, which is null on nodes from a parser that is not
        // namespace-aware.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * The first "return" element under the node, or null.
     */
    public static Node findReturnNode(Node node) {
        // Pre-order search of element children only. For example, in Envelope > Body > Response >
        // return, the return element is found, and a match deep inside an earlier child wins over
        // a later sibling.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if ("return".equals(child.getLocalName())) {
                    return child;
                }
                Node found = findReturnNode(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
