/*
 * Runs openMap through MapActivity as a user would. Search results are handed straight to
 * onPoiSearched instead of running a search, then a row is tapped, confirm is pressed, and the
 * activity's result goes back to MainActivity. The reply must carry the picked point as a map of
 * its fields, or must be a cancel when the screen is left with back.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import cn.pellenor.insurance.activity.MapActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Province, city and district are set on each item so that every key of the expected reply map
     * has a value.
     */
    private static PoiItem poi(String title, double latitude, double longitude, String detail) {
        PoiItem item = new PoiItem(title, new LatLonPoint(latitude, longitude), title, detail);
        item.setProvinceName("上海市");
        item.setCityName("上海市");
        item.setAdName("黄浦区");
        return item;
    }

    @Test
    public void confirmRepliesWithTheTappedPoint() {
        Dart dart = new Dart();
        List<Object> replies = dart.call("openMap", null);
        MapActivity map = dart.started(MapActivity.class);
        ArrayList<PoiItem> items = new ArrayList<>(List.of(
                poi("外滩", 31.24, 121.49, "中山东一路"), poi("人民广场", 31.23, 121.47, "人民大道")));
        // A one-page result with the success code stands in for a finished search and fills the
        // list.
        map.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 1, 1, items), AMapException.CODE_AMAP_SUCCESS);
        ListView list = map.findViewById(R.id.listView);
        // Position 1 selects the second point, so the reply must carry its fields and not the
        // first point's.
        list.performItemClick(null, 1, 1);
        map.findViewById(R.id.confirmButton).performClick();
        dart.returnFrom(map);

        Map<?, ?> point = (Map<?, ?>) Dart.only(replies, "success").get("data");
        assertEquals(Map.of("title", "人民广场", "province", "上海市", "city", "上海市", "district", "黄浦区",
                "detail", "人民大道", "latitude", 31.23, "longitude", 121.47), point);
    }

    @Test
    public void backCancelsAndConfirmWithoutPointsWaits() {
        Dart dart = new Dart();
        List<Object> replies = dart.call("openMap", null);
        MapActivity map = dart.started(MapActivity.class);
        // With an empty list, confirm must leave the activity open; only back then ends it.
        map.findViewById(R.id.confirmButton).performClick();
        assertFalse(map.isFinishing());
        map.onBackPressed();
        dart.returnFrom(map);
        Dart.only(replies, "cancel");
    }
}
