/*
 * Fetches a card's point history from a SOAP service and turns the XML reply into a
 * PointHistorySearch. The constructor fixes a search window from today back three years as
 * yyyyMMdd integers. The two public fetch methods differ only in the record count they request: 1
 * or DISP_CNT. Each fetch builds the envelope with createRequest, sends it through SoapHelper, and
 * hands the reply to createModel, which walks the return element and passes each beanList element
 * to getHistoryRecords. enlabLoginPointTask stands apart and only starts a background task with
 * values the caller supplies.
 */
package com.fenneno.service;

import android.content.Context;
import android.util.Log;

import com.jaldaza.NA1800011.common.SoapHelper;
import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.PointHistorySearch;
import com.jaldaza.NA1800011.task.EnlabPointHistoryTask;
import com.fenneno.activity.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PointHistorySearchService {

    /**
     * Record count sent as dispCnt by the public three-year fetch; the latest-entry fetch sends 1
     * instead.
     */
    public static final int DISP_CNT = 100;
    /**
     * Used only in the constructor; the pattern turns a date into eight digits that compare
     * correctly as a plain int.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    /**
     * Both bounds are computed once per instance, so an instance kept across midnight keeps
     * searching the window from the day it was created.
     */
    private int todayInt;
    private int threeYearsAgoInt;

    public PointHistorySearchService() {
        Date today = new Date(System.currentTimeMillis());
        // Parsing the formatted text gives an int whose digits read year, month, day, taken in the
        // device's default time zone.
        todayInt = Integer.parseInt(formatter.format(today));
        // Subtracting 30000 lowers only the four year digits by three: YYYYMMDD becomes
        // (YYYY-3)MMDD, with month and day unchanged.
        threeYearsAgoInt = todayInt - 30000;
    }

    /**
     * 最新のポイント履歴取得
     */
    public PointHistorySearch getLatestPointHistorySearch(Context c, long cardNb, long companyCd) {
        // Same window as the full fetch but with a dispCnt of 1, so the server is asked for a
        // single entry.
        return getPointHistorySearch(c, cardNb, companyCd, threeYearsAgoInt, todayInt, 1);
    }

    /**
     * 過去3年分のポイント履歴取得（最大100件）
     */
    public PointHistorySearch getPointHistorySearch(Context c, long cardNb, long companyCd) {
        return getPointHistorySearch(c, cardNb, companyCd, threeYearsAgoInt, todayInt, DISP_CNT);
    }

    /**
     * Shared by both public fetches; each bound goes into the request only when it is positive
     * (see createRequest).
     */
    private PointHistorySearch getPointHistorySearch(Context c, long cardNb, long companyCd, int searchPeriodFrom, int searchPeriodTo, int disp_cnt) {
        String request = createRequest(cardNb, companyCd, searchPeriodFrom, searchPeriodTo, disp_cnt);
        Log.d("request", request);
        // Blocking call through SoapHelper with the history endpoint and SOAP action
        // urn:getPointHistory; the reply string goes straight to createModel.
        String response = SoapHelper.sendRequest(c, Url.ENDPOINT_POINT_HISTORY_SEARCH, "urn:getPointHistory", request);
        Log.d("response", response);
        return createModel(response);
    }

    /**
     * SOAPレスポンスからモデルを生成する
     */
    public PointHistorySearch createModel(String response) {
        // Filled in document order, one Record per beanList element; it stays empty if the reply
        // has none, which still yields a model rather than null.
        List<PointHistorySearch.Record> recordList = new ArrayList<PointHistorySearch.Record>();
        // These defaults survive when the matching element is absent or empty: 0 for the counts,
        // null for the error fields.
        int notify = 0;
        int rowNum = 0;
        String errCd = null;
        String errMes = null;

        try {
            // Parses the reply and takes the document's first child, where findReturnNode starts
            // looking for the return element.
            Node bodyNode = SoapHelper.stringToDOM(response).getFirstChild();
            Node returnNode = SoapHelper.findReturnNode(bodyNode);
            if (returnNode == null) {
                // No return element means no usable reply; callers get null, the same as on a
                // parse failure.
                return null;
            }
            NodeList children = returnNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                // Only element children are read; text and comment nodes between elements are
                // skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Elements outside the inout xsd namespace are ignored, even when their local
                    // names match.
                    if (node.getNamespaceURI().equals("http://inout.webapi.hsp/xsd")) {
                        if (node.getLocalName().equals("beanList")) {
                            // Each beanList becomes its own Record; a malformed number inside one
                            // makes getHistoryRecords throw, which aborts the whole parse and
                            // returns null.
                            recordList.add(getHistoryRecords(node));
                        } else {
                            // Only the first child is taken as the value, so it must be a single
                            // text node; an empty element has no child and leaves the default in
                            // place.
                            Node textNode = node.getFirstChild();
                            if (textNode != null) {
                                String value = textNode.getNodeValue();
                                String name = node.getLocalName();
                                // Unknown names fall through untouched; if a name repeats, the
                                // last occurrence wins.
                                switch (name) {
                                    case "notify":
                                        // parseInt throws on non-numeric or out-of-range text,
                                        // which lands in the catch below.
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
                }
            }

        } catch (Exception e) {
            // Any failure while parsing is logged and reported as null, so callers cannot tell it
            // apart from a missing return element.
            Log.d("response", e.toString());
            return null;
        }

        return new PointHistorySearch(recordList, notify, rowNum, errCd, errMes);
    }

    /**
     * Builds one Record from a beanList element, matching fields in the bean xsd namespace by
     * local name; missing or empty fields keep 0 or the empty string.
     */
    public PointHistorySearch.Record getHistoryRecords(Node node) {
        int kaiageDt = 0;
        String tenpoNa = "";
        String reason = "";
        int addpointQt = 0;
        int rejiNb = 0;

        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                // Bean fields use a different namespace from the outer reply fields that
                // createModel checks.
                if (n.getNamespaceURI().equals("http://bean.db.webapi.hsp/xsd")) {
                    Node textNode = n.getFirstChild();
                    if (textNode != null) {
                        String value = textNode.getNodeValue();
                        String name = n.getLocalName();
                        switch (name) {
                            case "kaiageDt":
                                // The numeric fields go through parseInt; a bad value throws out
                                // of this method to the catch in createModel.
                                kaiageDt = Integer.parseInt(value);
                                break;
                            case "tenpoNa":
                                tenpoNa = value;
                                break;
                            case "reason":
                                reason = value;
                                break;
                            case "addpointQt":
                                addpointQt = Integer.parseInt(value);
                                break;
                            case "rejiNb":
                                rejiNb = Integer.parseInt(value);
                                break;
                        }
                    }
                }
            }
        }

        return new PointHistorySearch.Record(kaiageDt, tenpoNa, reason, addpointQt, rejiNb);

    }

    /**
     * リクエストXMLを生成する
     */
    public String createRequest(long cardNb, long companyCd, int searchPeriodFrom, int searchPeriodTo, int disp_cnt) {
        // All inserted values are numbers written by toString, so no XML escaping is needed.
        // Example: cardNb 123, companyCd 1, searchPeriodFrom 0, a positive searchPeriodTo and
        // dispCnt 100 give cardNb, companyCd, searchPeriodTo and dispCnt elements but no
        // searchPeriodFrom, because a bound of zero or less is left out; dispCnt is always sent.
        StringBuilder request = new StringBuilder();

        // SOAPリクエストXML
        request.append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:act=\"http://action.webapi.hsp\" xmlns:xsd=\"http://inout.webapi.hsp/xsd\">");
        {
            // <soap:Header/>
            request.append("   <soap:Header/>");
            // <soap:Body>ccccc</soap:Body>
            request.append("   <soap:Body>");
            {
                // "      <act:getPointHistory>"
                request.append("      <act:getPointHistory>");
                {
                    // "         <act:in>"
                    request.append("         <!--Optional:-->         <act:in>");
                    {
                        // "            <xsd:cardNb>dddd</xsd:cardNb>"
                        request.append("            <!--Optional:-->            <xsd:cardNb>").append(Long.toString(cardNb)).append("</xsd:cardNb>");
                        // "            <xsd:companyCd>eeee</xsd:companyCd>"
                        request.append("            <xsd:companyCd>").append(Long.toString(companyCd)).append("</xsd:companyCd>");
                        // "            <xsd:searchPeriodFrom>ffff</xsd:searchPeriodFrom>"
                        request.append(searchPeriodFrom > 0 ? ("            <xsd:searchPeriodFrom>" + Integer.toString(searchPeriodFrom) + "</xsd:searchPeriodFrom>") : "");
                        // "            <xsd:searchPeriodTo>gggg</xsd:searchPeriodTo>"
                        request.append(searchPeriodTo > 0 ? ("            <xsd:searchPeriodTo>" + Integer.toString(searchPeriodTo) + "</xsd:searchPeriodTo>") : "");
                        // "            <xsd:dispCnt>hhhh</xsd:dispCnt>"
                        request.append("            <xsd:dispCnt>").append(Integer.toString(disp_cnt)).append("</xsd:dispCnt>");
                    }
                    // "         </act:in>"
                    request.append("         </act:in>");
                }
                // "      </act:getPointHistory>"
                request.append("      </act:getPointHistory>");
            }
            // "   </soap:Body>"
            request.append("   </soap:Body>");
        }
        // "</soap:Envelope>";
        request.append("</soap:Envelope>");

        // Returned as one string with no line breaks; the leading spaces inside each piece are
        // only whitespace between elements.
        return request.toString();
    }

    /**
     * Execute async task for login to EnLab Point server
     */
    public void enlabLoginPointTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        // Independent of the SOAP fetch above: the caller supplies endpoint, action and body, and
        // no reference to the task is kept or returned here.
        new EnlabPointHistoryTask(activity, context, urlString, soapAction, request).startTask();
    }
}
