/*
 * Tests the point services and tasks against the backend stub. It covers the balance lookup,
 * history capping and date filtering, the login task's result, how the JSON point tasks report
 * success or failure, and the history adapter's rows.
 */
package com.fenneno.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.fenneno.task.GetCompanyIdTask;
import com.fenneno.task.GetEnlabPointHisTask;
import com.fenneno.task.GetEnlabPointTask;
import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.EnlabPointHistoryAdapter;
import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.PointHistorySearch;
import com.jaldaza.NA1800011.model.PointSearch;
import com.jaldaza.NA1800011.task.EnlabPointLoginTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class PointTest extends AppTest {

    /**
     * The card number the stub answers with a balance of 1234, while card 42 is answered with
     * error E404.
     */
    private static final long CARD = 1234567890L;

    @Test
    public void pointSearchGivesBalanceOrError() {
        PointSearch known = new PointSearchService().getPointSearch(app(), CARD);
        assertEquals(1234, known.getPointQt());
        PointSearch unknown = new PointSearchService().getPointSearch(app(), 42L);
        assertEquals("E404", unknown.getErrCd());
        assertEquals("card not found", unknown.getErrMes());
    }

    @Test
    public void historyIsNewestFirstInThreeYearsCappedAt100() throws Exception {
        // Takes the first card in the stub's point data and replaces its history, so every history
        // record in this test is set here.
        JSONObject card = backend.data.getJSONObject("point").getJSONArray("cards").getJSONObject(0);
        JSONArray history = new JSONArray();
        card.put("history", history);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar day = Calendar.getInstance();
        // Builds 130 records one day apart, newest first from today. Record i is dated i days
        // back, named 店i and worth i points, so the cap of 100, not the three-year period, decides
        // how many come back.
        for (int i = 0; i < 130; i++) {
            history.put(new JSONObject().put("kaiageDt", Integer.parseInt(format.format(day.getTime())))
                    .put("tenpoNa", "店" + i).put("reason", "お買い上げ").put("addpointQt", i).put("rejiNb", 1));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        PointHistorySearchService service = new PointHistorySearchService();
        // Code 77 gets this card's history, while code 78 gets E404, as checked below. The latest
        // search returns only the newest record.
        PointHistorySearch latest = service.getLatestPointHistorySearch(app(), CARD, 77);
        assertEquals(1, latest.getRecords().size());
        assertEquals("店0", latest.getRecords().get(0).getTenpoNa());
        PointHistorySearch all = service.getPointHistorySearch(app(), CARD, 77);
        // Of the 130 records, only the first 100 come back, in their given order, so the last one
        // is 店99.
        assertEquals(100, all.getRecords().size());
        assertEquals("店99", all.getRecords().get(99).getTenpoNa());
        assertEquals("E404", service.getPointHistorySearch(app(), CARD, 78).getErrCd());
        // A short history, so that the period and not the cap drops the record older than three years.
        day.add(Calendar.YEAR, -3);
        // The loop had already moved day 130 days back, so the copied record is dated three years
        // and 130 days ago. The copy is made through toString, so the original second record is
        // not changed.
        card.put("history", new JSONArray().put(history.get(0)).put(new JSONObject(history.get(1).toString())
                .put("kaiageDt", Integer.parseInt(format.format(day.getTime())))));
        all = service.getPointHistorySearch(app(), CARD, 77);
        // Only today's record falls within the three-year period.
        assertEquals(1, all.getRecords().size());
        assertEquals("店0", all.getRecords().get(0).getTenpoNa());
    }

    @Test
    public void loginPointTaskDeliversTheModel() {
        Host host = host();
        PointSearchService service = new PointSearchService();
        // The host activity is passed twice, and its onApiResultMain records the finished task,
        // which the next line waits for.
        service.enlabLoginPointTask(host, host, Url.ENDPOINT_POINT_SEARCH, "urn:getPointZndk", service.createRequest(CARD));
        // await runs the main looper until the background task has reported its result.
        await(() -> !host.results.isEmpty());
        assertEquals(1234, ((EnlabPointLoginTask) host.results.get(0)).getPointSearch().getPointQt());
    }

    @Test
    public void jsonPointTasksReportTheirDataOrTheirFailure() throws Exception {
        Host host = host();
        // Registers dev1 on the first card so that requests with that device id find it.
        backend.data.getJSONObject("point").getJSONArray("cards").getJSONObject(0).put("device_id", "dev1");
        // The three tasks run together, so their results arrive in whatever order they finish; the
        // loop below therefore dispatches with instanceof.
        new GetCompanyIdTask(host, "NA1800011", "dev1", false, false).startTask();
        new GetEnlabPointTask(host, "NA1800011", "dev1").startTask();
        new GetEnlabPointHisTask(host, "NA1800011", "dev1").startTask();
        await(() -> host.results.size() == 3);
        for (Object task : host.results) {
            if (task instanceof GetCompanyIdTask) {
                assertEquals(77, ((GetCompanyIdTask) task).getCompanyCodeEc());
                // A result of 0 means success here, and -1 means failure, as the sum check further
                // down shows.
                assertEquals(0, ((GetCompanyIdTask) task).getResult());
            } else if (task instanceof GetEnlabPointTask) {
                assertTrue(((GetEnlabPointTask) task).isSuccess());
                assertEquals("1234", ((GetEnlabPointTask) task).getPointStock());
                assertEquals("100", ((GetEnlabPointTask) task).getPointUse());
            } else {
                assertEquals("100円で1ポイント", ((GetEnlabPointHisTask) task).getPriceSentenceDisplay());
            }
        }
        // An error code, and then a request that fails, still reach the listener, as failures.
        new GetCompanyIdTask(host, "unknown", "dev1", false, false).startTask();
        new GetEnlabPointTask(host, "unknown", "dev1").startTask();
        new GetEnlabPointHisTask(host, "unknown", "dev1").startTask();
        await(() -> host.results.size() == 6);
        // With the point section removed from the stub, the next two requests fail instead of
        // returning an error code.
        backend.data.remove("point");
        new GetEnlabPointTask(host, "NA1800011", "dev1").startTask();
        new GetEnlabPointHisTask(host, "NA1800011", "dev1").startTask();
        await(() -> host.results.size() == 8);
        // Results 3 to 5 are the unknown-app runs. The only GetCompanyIdTask among them must
        // report -1, so the sum is -1.
        assertEquals(-1, host.results.subList(3, 6).stream().filter(t -> t instanceof GetCompanyIdTask)
                .mapToInt(t -> ((GetCompanyIdTask) t).getResult()).sum());
        // Results 3 to 7 hold two GetEnlabPointTask runs, one for the unknown app and one for the
        // missing data, and both must report failure.
        assertEquals(2, host.results.subList(3, 8).stream().filter(t -> t instanceof GetEnlabPointTask && !((GetEnlabPointTask) t).isSuccess()).count());
    }

    @Test
    public void historyAdapterShowsRowsAndOnlyLastBottomBorder() {
        // Each record is a date as yyyyMMdd, a shop name, a reason, points and a number. Position
        // 1 is the last row.
        EnlabPointHistoryAdapter adapter = new EnlabPointHistoryAdapter(new ArrayList<>(Arrays.asList(
                new PointHistorySearch.Record(20261201, "駅南店", "ポイント利用", -100, 1),
                new PointHistorySearch.Record(20261120, "本店", "お買い上げ", 1234, 2))));
        EnlabPointHistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host()), 0);
        adapter.onBindViewHolder(holder, 1);
        // The adapter shows 20261120 as 26/11/20 and 1234 as 1,234pt.
        assertTrue(texts(holder.itemView).containsAll(Arrays.asList("本店", "26/11/20", "1,234pt")));
        // The last row shows the last_item border. Rebinding the same holder to row 0 must hide it
        // again, which checks that a reused view is reset.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.last_item).getVisibility());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.last_item).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.first_item).getVisibility());
        // texts skips hidden views, so the rebound row must no longer show the earlier row's shop
        // name anywhere.
        assertFalse(texts(holder.itemView).contains("本店"));
    }
}
