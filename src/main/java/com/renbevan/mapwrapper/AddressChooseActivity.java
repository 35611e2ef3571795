/*
 * Activity that lets the user pick an address on an AMap map and returns it to the caller.
 * onCreate builds the map and lists, then starts a single location fix whose callback stores the
 * city code used to limit keyword tips. The first my-location update places a center marker at the
 * position from the intent, or else at the device location; map taps move the marker. Every marker
 * placement starts a search for POIs within 1000m that fills the POI list. Typing in the search
 * field requests tips. Picking a POI or a tip puts an AddressModel under RESULT_ADDRESS with
 * RESULT_OK and finishes.
 */
package com.renbevan.mapwrapper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renbevan.mapwrapper.model.AddressModel;
import com.renbevan.mapwrapper.poi.AmapPoiAdapter;
import com.renbevan.mapwrapper.poi.AmapTipAdapter;

import java.util.List;

public class AddressChooseActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, AMapLocationListener {
	public static final String TAG = AddressChooseActivity.class.getSimpleName();

	/**
	 * Optional LatLng extra used as the first marker position instead of the current location.
	 */
	public static final String INTENT_PARAM_POSITION = "position";
	public static final String INTENT_PARAM_TITLE = "title";
	/**
	 * Result extra key holding the chosen AddressModel.
	 */
	public static final String RESULT_ADDRESS = "address";

	private ImageButton backButton;
	private TextView titleView, searchView;
	private EditText searchEdit;
	private MapView mapView;
	private RecyclerView poiList, tipList;

	public AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;
	private AMap aMap;
	private Marker centerMarker;
	private AmapPoiAdapter poiAdapter;
	private AmapTipAdapter tipAdapter;
	/**
	 * Set only by a successful location fix; until then it stays null and tips are requested
	 * without a city.
	 */
	private String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_address_choose);
		// Must run before the title is set, because titleView is looked up here.
		initViews(savedInstanceState);
		String title = getIntent().getStringExtra(INTENT_PARAM_TITLE);
		if (TextUtils.isEmpty(title)) {
			title = getString(StringIds.address_choose);
		}
		titleView.setText(title);
		startLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView needs each activity lifecycle call forwarded to it, here and in the
		// callbacks below.
		mapView.onDestroy();
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void initViews(Bundle savedInstanceState) {
		backButton = findViewById(ViewIds.ib_back);
		backButton.setOnClickListener(this::onBackClicked);
		titleView = findViewById(ViewIds.tv_title);
		searchView = findViewById(ViewIds.tv_search);
		searchEdit = findViewById(ViewIds.et_search);
		mapView = findViewById(ViewIds.mv_map);
		poiList = findViewById(ViewIds.rv_poi);
		tipList = findViewById(ViewIds.rv_tip);
		// mapView.onCreate must run before getMap, and initMap needs aMap.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initMap();
	}

	/**
	 * Reuses the existing marker after the first one; both paths build new options, which also
	 * starts a POI search.
	 */
	private void updateMarker(LatLng latLng) {
		if (centerMarker != null) {
			centerMarker.setMarkerOptions(buildMarkerOptions(latLng));
		} else {
			centerMarker = aMap.addMarker(buildMarkerOptions(latLng));
		}
	}

	private void startLocation() {
		//初始化client
		try {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置定位模式为高精度模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// A single fix, so onLocationChanged is normally called once per start.
			mLocationOption.setOnceLocation(true);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();//启动定位
		} catch (Exception e) {
			// Any setup failure becomes an unchecked exception and ends onCreate.
			throw new RuntimeException(e);
		}
	}

	private MarkerOptions buildMarkerOptions(LatLng latLng) {
		// Building options also starts an asynchronous POI search around latLng, so each marker
		// placement refreshes the POI list.
		searchPois(latLng);
		MarkerOptions options = new MarkerOptions();
		options.draggable(false);
		options.position(latLng);
		options.icon(BitmapDescriptorFactory.fromBitmap(
				BitmapFactory.decodeResource(getResources(), DrawableIds.icon_point)));
		options.setFlat(true);
		return options;
	}

	private void initMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.myLocationType(1);
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.icon_round)));
		aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
		aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
		// Starts at zoom level 15.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

		// Runs on every location change, but only places the marker while none exists. A position
		// passed in the intent wins over the current location.
		aMap.setOnMyLocationChangeListener(this::handleMyLocation);

		// A map tap moves the marker to the tapped point and searches POIs there.
		aMap.setOnMapClickListener(this::updateMarker);

		poiList.setLayoutManager(new LinearLayoutManager(this));
		poiAdapter = new AmapPoiAdapter(this);
		poiList.setAdapter(poiAdapter);

		tipList.setLayoutManager(new LinearLayoutManager(this));
		tipAdapter = new AmapTipAdapter(this);
		tipList.setAdapter(tipAdapter);

		tipAdapter.setItemClickListener(this::onTipSelected);
		poiAdapter.setItemClickListener(this::onPoiSelected);

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each text change sends a new tips request; empty text is ignored in searchTips.
				searchTips(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchEdit.setOnFocusChangeListener(this::onSearchFocusChanged);

		searchView.setOnClickListener(this::onClearClicked);
	}

	private void handleMyLocation(Location location) {
		if (centerMarker != null) {
			return;
		}
		// The intent position is checked only while no marker exists, so it is used for the first
		// placement only.
		LatLng position = getIntent().getParcelableExtra(INTENT_PARAM_POSITION);
		if (position != null) {
			updateMarker(position);
		} else {
			updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
		}
		Log.e(TAG, "initMap: " + location.toString());
	}

	private void onTipSelected(int pos, Tip tip) {
		returnTip(tip);
	}

	private void onPoiSelected(int pos, PoiItem poi) {
		returnPoi(poi);
	}

	private void onSearchFocusChanged(View v, boolean hasFocus) {
		// The clear control and the tip list are visible only while the search field has focus.
		searchView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		tipList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}

	private void onClearClicked(View view) {
		searchEdit.clearFocus();
		// Clearing the text also triggers searchTips with an empty string, which returns early.
		searchEdit.setText("");
		tipAdapter.clear();
	}

	private void onBackClicked(View v) {
		finish();
	}

	private void returnPoi(PoiItem poiItem) {
		AddressModel address = new AddressModel();
		// The POI snippet is used as the address text.
		address.setAddress(poiItem.getSnippet());
		LatLonPoint point = poiItem.getLatLonPoint();
		address.setLatitude(point.getLatitude());
		address.setLongitude(point.getLongitude());

		Intent intent = new Intent();
		intent.putExtra(RESULT_ADDRESS, address);
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	private void returnTip(Tip tip) {
		AddressModel address = new AddressModel();
		address.setAddress(tip.getAddress());
		LatLonPoint point = tip.getPoint();
		// Tips without coordinates cannot be returned; a toast is shown and the activity stays
		// open.
		if (point == null) {
			Toast.makeText(this, StringIds.no_result, Toast.LENGTH_SHORT).show();
			return;
		}
		address.setLatitude(point.getLatitude());
		address.setLongitude(point.getLongitude());

		Intent intent = new Intent();
		intent.putExtra(RESULT_ADDRESS, address);
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	private void searchPois(LatLng latLng) {
		//“” 代表的是KEYWORD，第二个参数为类型
		PoiSearch.Query query = new PoiSearch.Query("", "餐饮服务|商务住宅|生活服务", "");
		query.setCityLimit(true);
		// First page only, up to 10 items.
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);// 设置查第一页
		PoiSearch mPoiSearch;
		try {
			mPoiSearch = new PoiSearch(this, query);
			// Circular bound with a 1000m radius around the marker position.
			mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
			mPoiSearch.setOnPoiSearchListener(this);
			mPoiSearch.searchPOIAsyn();
		} catch (AMapException e) {
			throw new RuntimeException(e);
		}
	}

	private void searchTips(String keywords) {
		if (TextUtils.isEmpty(keywords)) {
			return;
		}

		// An empty stored code is passed as null.
		String cityCode = null;
		if (!TextUtils.isEmpty(this.cityCode)) {
			cityCode = this.cityCode;
		}
		InputtipsQuery inputQuery = new InputtipsQuery(keywords, cityCode);
		inputQuery.setCityLimit(true);
		Inputtips inputTips = new Inputtips(this, inputQuery);
		inputTips.setInputtipsListener(this);
		inputTips.requestInputtipsAsyn();
	}


	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Tips replace the previous list only on success while the search field has text.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || tipList == null || TextUtils.isEmpty(searchEdit.getText())) {
			return;
		}
		// Makes the list visible even if focus was already lost.
		this.tipList.setVisibility(View.VISIBLE);
		tipAdapter.clear();
		tipAdapter.addItems(tipList);
		tipAdapter.notifyDataSetChanged();
		this.tipList.scrollToPosition(0);
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		Log.e(TAG, "poiResultCode: " + rCode);
		// Only CODE_AMAP_SUCCESS refreshes the list. Any other code shows no_result and leaves the old
		// items in place.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// On success the previous items are replaced with the first page of results.
			poiAdapter.clear();
			poiAdapter.addItems(poiResult.getPois());
			poiAdapter.notifyDataSetChanged();
			this.poiList.scrollToPosition(0);
		} else {
			Toast.makeText(this, StringIds.no_result, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 means success; otherwise the error text is shown and cityCode keeps its
			// previous value.
			if (amapLocation.getErrorCode() == 0) {
				cityCode = amapLocation.getCityCode();
			} else {
				Toast.makeText(this, amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
