/*
 * Lets the user pick a delivery address on a Yandex MapKit map, either by typing into an
 * autocomplete field whose text feeds a suggest session or by tapping a map object, which is
 * reverse-geocoded. Picking a suggestion and tapping an object both end in onSearchResponse. That
 * method rebuilds addressModel from the first result's toponym components and point, moves the
 * camera and re-evaluates the proceed button against the delivery zones. onCreate must run before
 * onViewCreated: it initialises MapKit, creates the search manager and suggest session, and loads
 * the starting address, zones and saved location from the host AddAddressActivity. suggestTexts is
 * shared by the adapter, the suggest callback and the item-click handler.
 */
package app.profile.fragment;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.customer.mobile.core.delivery.model.DeliveryZoneState;
import app.model.AddressModel;
import app.client.core.shared.main.utils.ToastUtils;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.AddressComponentMapper;
import app.location.LocationFactory;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.map.VisibleRegionUtils;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.SuggestItem;
import com.yandex.mapkit.search.SuggestOptions;
import com.yandex.mapkit.search.SuggestSession;
import com.yandex.mapkit.search.SuggestType;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.SavedLocation;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for suggest results, search results, object taps and plain
 * map taps, and every one of these paths reads or writes the same addressModel and suggestTexts.
 */
public class AddAddressYandexMapFragment extends BaseFragment implements SuggestSession.SuggestListener, Session.SearchListener, GeoObjectTapListener, InputListener {
	private static final String TAG = "AddAddressFragmentOnYandexMap";

	private ListView suggestListView;
	private ArrayAdapter suggestAdapter;
	private MapView mapView;
	private Button proceedButton;
	private ClearableAutoCompleteTextView addressInput;
	private SuggestSession suggestSession;
	private SearchManager searchManager;
	/**
	 * Backing list of suggestAdapter, holding at most five display texts from the latest suggest
	 * response; selectSuggestion indexes it by the clicked row position.
	 */
	private List<String> suggestTexts;
	/**
	 * Address handed in by the activity; when it is not null its id is carried onto whatever the
	 * user picks in submitAddress.
	 */
	private AddressModel savedAddressModel;
	/**
	 * Current pick; null or an address without coordinates means nothing can be submitted.
	 */
	private AddressModel addressModel;
	private List<DeliveryZone> deliveryZones;
	private SavedLocation savedLocation;
	private BoundingBox searchBounds;
	private String deliveryZoneName;

	@Override protected  String getScreenName() {
		return TAG;
	}

	/**
	 * Averages every vertex of every boundary of every zone with equal weight, so a boundary with
	 * more vertices pulls the centre harder; e.g. vertices (0,0), (0,2), (2,2), (2,0) give (1,1).
	 * Returns null for a null list or when no vertex is found, which also keeps the division below
	 * from running with a zero count.
	 */
	private Location computeZoneCenter(List<DeliveryZone> list) {
		if (list == null) {
			return null;
		}

		double lat = 0;
		double lng = 0;

		int count = 0;
		for (int zoneIndex = 0; zoneIndex < list.size(); zoneIndex++) {
			List<List<LatLng>> boundaryList = list.get(zoneIndex).getPolygons();
			if (boundaryList != null && !boundaryList.isEmpty()) {
				for (List<LatLng> arcList : boundaryList) {
					for (LatLng coords : arcList) {
						lat = lat + coords.latitude;
						lng = lng + coords.longitude;
						count = count + 1;
					}
				}
			}
		}

		if (count == 0) {
			return null;
		}

		lat = lat / count;
		lng = lng / count;

		return LocationFactory.create(lat, lng);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MapKit is set up here, before the search factory below and the MapView in onViewCreated
		// use it.
		MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
		MapKitFactory.initialize(requireContext());

		searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
		suggestSession = searchManager.createSuggestSession();
		savedAddressModel = getAddressActivity().getAddress();
		DeliveryZoneState params = getAddressActivity().getAddressParams();
		if (params != null) {
			deliveryZones = params.zones;
			deliveryZoneName = params.zoneName;
		}

		// Starts from the address being edited; a saved instance state then replaces it with
		// whatever was stored, even null, so a recreated screen keeps the user's unsubmitted pick.
		addressModel = savedAddressModel;

		if (savedInstanceState != null) {
			addressModel = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
			Logger.log(TAG, "addressModel in saved state is " + this.addressModel);
		}

		savedLocation = Application.getInstance().getComponent().getSavedLocation();
		suggestTexts = new ArrayList<String>();
	}

	public static Fragment newInstance() {
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.profile_f_add_address_yandex_map);
		Fragment fragment = new AddAddressYandexMapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mapView = view.findViewById(R.id.mapview);
		mapView.getMap().addTapListener(this);
		mapView.getMap().addInputListener(this);
		suggestListView = view.findViewById(R.id.suggest_result);
		// The adapter wraps suggestTexts directly, so filling or clearing that list and calling
		// notifyDataSetChanged is how the rows change; it is only attached to the list on the next
		// edit.
		suggestAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, suggestTexts);

		addressInput = view.findViewById(R.id.profile_fullAddress);
		proceedButton = view.findViewById(R.id.profile_bottomButton);
		proceedButton.setOnClickListener((v) -> submitAddress());
		// Disabled until a position is known; enabled just below when the current address already
		// has coordinates.
		proceedButton.setEnabled(false);

		double lat = 0;
		double lng = 0;
		boolean shouldZoomIn = false;
		// Starting point by priority: current address, then the saved location if it has an
		// address, then the zone centre; otherwise it stays 0,0, which moveCamera ignores.
		if (addressModel != null) {
			addressInput.setText(addressModel.fullAddress);
			if (addressModel.hasCoordinates()) {
				lat = addressModel.latitude;
				lng = addressModel.longitude;
				proceedButton.setEnabled(true);
				shouldZoomIn = true;
			}
		} else {
			if (savedLocation != null && savedLocation.getAddress() != null) {
				lat = savedLocation.getLatitude();
				lng = savedLocation.getLongitude();
				shouldZoomIn = true;
			} else if (computeZoneCenter(deliveryZones) != null) {
				// computeZoneCenter is null for no zones or zones that carry no vertices.
				lat = computeZoneCenter(deliveryZones).getLatitude();
				lng = computeZoneCenter(deliveryZones).getLongitude();
			}
		}

		// Suggestions are limited to a box around the starting point
		searchBounds = new BoundingBox(new Point(lat - 0.2, lng - 0.2), new Point(lat + 0.2, lng + 0.2));
		// For a start of 10.0, 20.0 the box set just above runs from 9.8, 19.8 to 10.2, 20.2; with
		// the 0,0 fallback it surrounds 0,0.
		moveCamera(LocationFactory.create(lat, lng), shouldZoomIn);

		drawDeliveryZones(deliveryZones);

		suggestListView.setOnItemClickListener((a, v, pos, id) -> selectSuggestion(pos));
		addressInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// clearSuggestions detaches the adapter; the first edit after that reattaches it
				// with an emptied list so stale rows never reappear.
				if (suggestListView.getAdapter() == null) {
					suggestTexts.clear();
					suggestListView.setAdapter(suggestAdapter);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs for every change, including the setText calls in selectSuggestion,
				// onSearchResponse and onMapTap, so each of those also starts a suggest request.
				requestSuggestions(s.toString());
			}
		});
	}

	private void requestSuggestions(String query) {
		// Hidden until onResponse refills it, so rows from an older query cannot be clicked while
		// the new request runs.
		suggestListView.setVisibility(View.INVISIBLE);
		// Only geographic suggestions inside searchBounds; the answer arrives in onResponse or
		// onError on this fragment.
		suggestSession.suggest(query, searchBounds,
				new SuggestOptions().setSuggestTypes(SuggestType.GEO.value),
				this);
	}

	private void submitAddress() {
		if (getView() == null || getActivity() == null) {
			return;
		}

		if (addressModel != null && addressModel.hasCoordinates()) {
			AddressModel toReturn;
			// When editing, the new content is wrapped with the edited entry's id; otherwise the
			// pick is returned as it is.
			if (savedAddressModel == null) {
				toReturn = addressModel;
			} else {
				toReturn = new AddressModel(savedAddressModel.getId(), addressModel);
			}

			getAddressActivity().showAddressFragment(toReturn);
		} else {
			ToastUtils.show(getContext(), getString(R.string.didnt_provide_address));
		}
	}

	@Override public void onStart() {
		super.onStart();
		mapView.onStart();
		MapKitFactory.getInstance().onStart();
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("SAVED_STATE_ADDRESS", addressModel);
	}

	@Override public void onResume() {
		super.onResume();
		// Hides any suggestion list left over when the screen comes back into view.
		clearSuggestions();
	}

	/**
	 * Mirror of onStart: MapView and MapKit are stopped before super, the reverse of the start
	 * order.
	 */
	@Override public void onStop() {
		mapView.onStop();
		MapKitFactory.getInstance().onStop();
		super.onStop();
	}

	private void moveCamera(Location location, boolean zoomIn) {
		// A zero latitude or longitude counts as no position, so the 0,0 fallback from
		// onViewCreated leaves the camera where it is.
		if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
			return;
		}

		// 17 for a known address, 14 for an overview such as the zone centre.
		int zoom = zoomIn ? 17 : 14;

		mapView.getMap().move(
				new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), zoom, 0, 0),
				new Animation(Animation.Type.SMOOTH, 1),
				null
		);
	}

	private void clearSuggestions() {
		suggestTexts.clear();
		// The null adapter is the signal beforeTextChanged checks to reattach a cleared list on
		// the next edit.
		suggestListView.setAdapter(null);
		suggestListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResponse(List<SuggestItem> responses) {
		suggestTexts.clear();
		// At most five rows are kept; e.g. eight suggestions give rows for items 0 to 4.
		for (int i = 0; i < Math.min(5, responses.size()); i++) {
			suggestTexts.add(responses.get(i).getDisplayText());
		}
		suggestAdapter.notifyDataSetChanged();
		suggestListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(com.yandex.runtime.Error error) {
		showSearchError(error);
	}

	/**
	 * Does nothing once detached, since getString needs a context; RemoteError and NetworkError
	 * get their own messages and any other error the generic one.
	 */
	private void showSearchError(com.yandex.runtime.Error error) {
		if (!isAdded()) {
			return;
		}
		String errorMessage = getString(R.string.unknown_error_message);

		if (error instanceof RemoteError) {
			errorMessage = getString(R.string.remote_error_message);
		} else if (error instanceof NetworkError) {
			errorMessage = getString(R.string.network_error_message);
		}

		ToastUtils.show(getContext(), errorMessage);
	}

	private void selectSuggestion(int pos) {
		// Forward-geocodes the chosen text within the currently visible map region rather than
		// searchBounds; the result comes back in onSearchResponse.
		searchManager.submit(
				suggestTexts.get(pos),
				VisibleRegionUtils.toPolygon(mapView.getMap().getVisibleRegion()),
				new SearchOptions(),
				this);
		addressInput.setText(suggestTexts.get(pos));
		clearSuggestions();
	}

	@Override
	public void onSearchResponse(Response response) {
		// Only the first result is used; one without toponym metadata or an address is ignored,
		// leaving the previous pick and button state unchanged.
		if (response.getCollection().getChildren().size() > 0) {
			ToponymObjectMetadata metadata = response.getCollection().getChildren().get(0)
					.getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class);
			if (metadata != null && metadata.getAddress() != null) {
				List<Address.Component> components = metadata.getAddress().getComponents();
				// Address fields come from the toponym components, and the coordinates below from
				// the point of the first geometry.
				addressModel = new AddressModel(AddressComponentMapper.map(components));

				addressModel.latitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLatitude();
				addressModel.longitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLongitude();

				addressInput.setText(addressModel.fullAddress);
				moveCamera(LocationFactory.create(addressModel.latitude, addressModel.longitude), true);
				clearSuggestions();
				// Recalculated only after addressModel is replaced, since every check depends on
				// its new coordinates.
				updateProceedButton();
			}
		}
	}

	@Override
	public void onSearchError(com.yandex.runtime.Error error) {
		showSearchError(error);
	}

	private void updateProceedButton() {
		if (getView() == null || getActivity() == null) {
			return;
		}

		boolean isEnabled;
		int caption = R.string.proceed;
		// Checks run in order and the first match wins, so an address with both a warning and an
		// error is still enabled, because the warning branch comes first.
		if (addressModel == null || !addressModel.hasCoordinates()) {
			caption = R.string.address_title_selectBuilding;
			isEnabled = false;
		}
		else if (deliveryZones != null && !deliveryZones.isEmpty() && DeliveryZone.findZone(addressModel.getLatLng(), deliveryZones) == null) {
			caption = R.string.delivery_zone_error;
			isEnabled = false;
		} else if (addressModel.hasWarning()) {
			caption = R.string.address_label_proceedBadAddress;
			isEnabled = true;
		} else if (addressModel.hasError()) {
			caption = R.string.address_label_proceedBadAddress;
			isEnabled = false;
		}
		else {
			isEnabled = true;
		}

		// The activity gets the same submit action as the button, or null while submitting is
		// blocked.
		getAddressActivity().setSubmitAction(!isEnabled ? null : () -> submitAddress());

		proceedButton.setText(caption);
		proceedButton.setEnabled(isEnabled);
	}

	/**
	 * Each boundary list of a zone is drawn as its own outer ring with no holes, in the zone's colour.
	 */
	private void drawDeliveryZones(List<DeliveryZone> list) {
		MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
		// A null or empty list draws nothing, and zones with null or empty boundaries are skipped.
		if (list != null && !list.isEmpty()) {
			List<PolygonMapObject> polygons = new ArrayList<PolygonMapObject>();
			for (int zoneIndex = 0; zoneIndex < list.size(); zoneIndex++) {
				DeliveryZone zone = list.get(zoneIndex);
				List<List<LatLng>> boundaryList = zone.getPolygons();
				if (boundaryList != null && !boundaryList.isEmpty()) {
					for (List<LatLng> arcList : boundaryList) {
						ArrayList<Point> points = new ArrayList<>();
						for (LatLng coords : arcList) {
							points.add(new Point(coords.latitude, coords.longitude));
						}

						LinearRing outerRing = new LinearRing(points);

						polygons.add(mapObjects.addPolygon(new Polygon(outerRing, new ArrayList<LinearRing>())));
						// Stroke and fill share one colour, so any transparency must come from the
						// zone colour itself.
						polygons.get(polygons.size() - 1).setStrokeColor(zone.getColor());
						polygons.get(polygons.size() - 1).setFillColor(zone.getColor());
					}
				}
			}
		}
	}

	@Override
	public void onMapTap(Map map, Point point) {
		// A tap on the bare map drops the pick: hides suggestions, removes the highlight, empties
		// the field, which also sends a suggest request for an empty query, and disables
		// proceeding.
		suggestListView.setVisibility(View.GONE);
		mapView.getMap().deselectGeoObject();
		addressInput.setText("");
		proceedButton.setEnabled(false);
		addressModel = null;
	}

	@Override
	public void onMapLongTap(Map map, Point point) {

	}

	@Override
	public boolean onObjectTap(GeoObjectTapEvent geoObjectTapEvent) {
		// Only objects with selection metadata are handled; returning false leaves the tap
		// unconsumed.
		GeoObjectSelectionMetadata metadata = geoObjectTapEvent
				.getGeoObject()
				.getMetadataContainer()
				.getItem(GeoObjectSelectionMetadata.class);

		if (metadata != null) {
			mapView.getMap().selectGeoObject(metadata.getId(), metadata.getLayerId());
			// The tapped object's first geometry point is reverse-geocoded at zoom 18 and answered
			// in onSearchResponse like a typed search.
			if (geoObjectTapEvent.getGeoObject().getGeometry().get(0) != null && geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint() != null) {
				searchManager.submit(
						geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint(),
						18,
						new SearchOptions(),
						this);
			}
			return true;
		}
		else {
			return false;
		}
	}

	private AddAddressActivity getAddressActivity() {
		// Any other host activity makes this cast throw ClassCastException.
		return (AddAddressActivity)getActivity();
	}
}
