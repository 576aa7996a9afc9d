/*
 * Looks up a card's current point balance over SOAP. createRequest wraps the card number in a
 * getPointZndk envelope, getPointSearch sends it to the point-search endpoint, and createModel
 * reads the balance, counts and error fields from the reply into a PointSearch. Parse failures and
 * replies without a return element come back as null. enlabLoginPointTask only starts a separate
 * background task with the values the caller gives it.
 */
package com.fenneno.service;

import android.content.Context;
import android.util.Log;

import com.jaldaza.NA1800011.common.SoapHelper;
import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.PointSearch;
import com.jaldaza.NA1800011.task.EnlabPointLoginTask;
import com.fenneno.activity.BaseActivity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PointSearchService {
    /**
     * ポイント照会を行う
     */
    public PointSearch getPointSearch(Context c, long cardNb) {
        String request = createRequest(cardNb);
        Log.d("request", request);
        // Blocking SOAP call with action urn:getPointZndk; the returned string is parsed
        // immediately.
        String response = SoapHelper.sendRequest(c, Url.ENDPOINT_POINT_SEARCH, "urn:getPointZndk", request);
        Log.d("response", request);
        return createModel(response);
    }

    /**
     * SOAPレスポンスからモデルを生成する
     */
    public PointSearch createModel(String response) {
        // These defaults are kept when an element is absent or empty: 0 for numbers, null for
        // error texts.
        int pointQt = 0;
        int notify = 0;
        int rowNum = 0;
        String errCd = null;
        String errMes = null;

        try {
            // The first child of the parsed document is where findReturnNode starts looking for
            // the return element.
            Node bodyNode = SoapHelper.stringToDOM(response).getFirstChild();
            Node returnNode = SoapHelper.findReturnNode(bodyNode);
            if (returnNode == null) {
                // No return element gives null, the same result as a parse failure.
                return null;
            }
            NodeList children = returnNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node point = children.item(i);
                // Children in the inout xsd namespace are read by local name; all others are
                // skipped.
                if (point.getNamespaceURI().equals("http://inout.webapi.hsp/xsd")) {
                    // Only the first child is taken as the value, so an empty element leaves its
                    // default.
                    Node pointQtNode = point.getFirstChild();
                    if (pointQtNode != null) {
                        String value = pointQtNode.getNodeValue();
                        String name = point.getLocalName();
                        // Unrecognised names are ignored; a repeated name keeps the last value.
                        switch (name) {
                            case "pointQt":
                                // A parseInt failure throws into the catch below and turns the
                                // whole result into null.
                                pointQt = Integer.parseInt(value);
                                break;
                            case "notify":
                                notify = Integer.parseInt(value);
                                break;
                            case "rownum":
                                rowNum = Integer.parseInt(value);
                                break;
                            case "errCd":
                                errCd = value;
                                break;
                            case "errMes":
                                errMes = value;
                                break;
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any exception is logged and swallowed; null tells the caller that the reply could
            // not be read.
            Log.d("response", e.toString());
            return null;
        }

        return new PointSearch(pointQt, notify, rowNum, errCd, errMes);
    }

    /**
     * リクエストXMLを生成する
     */
    public String createRequest(long cardNb) {
        // Only the card number is inserted, as digits from Long.toString, so no escaping is
        // needed; for example, 123 yields <xsd:cardNb>123</xsd:cardNb> inside act:in.
        StringBuilder request = new StringBuilder();

        // SOAPリクエストXML
        request.append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:act=\"http://action.webapi.hsp\" xmlns:xsd=\"http://inout.webapi.hsp/xsd\">");
        {
            // <soap:Header/>
            request.append("   <soap:Header/>");
            // <soap:Body>ccccc</soap:Body>
            request.append("   <soap:Body>");
            {
                // "      <act:getPointZndk>"
                request.append("      <act:getPointZndk>");
                {
                    // "         <act:in>"
                    request.append("         <!--Optional:-->         <act:in>");
                    {
                        // "            <xsd:cardNb>dddd</xsd:cardNb>"
                        request.append("            <!--Optional:-->            <xsd:cardNb>").append(Long.toString(cardNb)).append("</xsd:cardNb>");
                    }
                    // "         </act:in>"
                    request.append("         </act:in>");
                }
                // "      </act:getPointZndk>"
                request.append("      </act:getPointZndk>");
            }
            // "   </soap:Body>"
            request.append("   </soap:Body>");
        }
        // "</soap:Envelope>";
        request.append("</soap:Envelope>");

        return request.toString();
    }

    /**
     * Execute async task for login to EnLab Point server
     */
    public void enlabLoginPointTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        // Starts EnlabPointLoginTask with the caller's endpoint, action and body; nothing is kept
        // or returned here.
        new EnlabPointLoginTask(activity, context, urlString, soapAction, request).startTask();
    }
}
