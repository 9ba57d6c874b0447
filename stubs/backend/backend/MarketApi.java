package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The stand-in backend's stock search, over the stocks of data/market.json. */
public class MarketApi {

	private final Store store;

	MarketApi(Store store) {
		this.store = store;
	}

	/** GET VSbuyStockList/{text}: the stocks whose code or name holds the text. */
	public JSONArray VSbuyStockList(Request r) {
		String text = r.param(0);
		JSONArray found = new JSONArray();
		for (Object row : store.list("market", "stocks")) {
			JSONObject stock = (JSONObject) row;
			if (!text.isEmpty() && (stock.getString("StockNumber").contains(text) || stock.getString("StockName").contains(text))) {
				JSONObject hit = new JSONObject(true);
				hit.put("StockName", stock.getString("StockName"));
				hit.put("StockNumber", stock.getString("StockNumber"));
				hit.put("TradeNow", stock.getString("TradeNow"));
				found.add(hit);
			}
		}
		return found;
	}
}
