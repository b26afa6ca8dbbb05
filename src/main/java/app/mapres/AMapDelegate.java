/*
 * Implements the map delegate over a web view that hosts the map page. The constructor builds the
 * renderer, overlay manager, camera controller and a JavaScript callback registered on the page as
 * "amapjs". It then creates the UI settings, projection, location, license and touch helpers, each
 * holding a reference back to this delegate. Public API calls are forwarded to these helpers.
 * Overlays are added from cloned options under a generated id. Redraws and tasks requested from
 * other threads are posted to a main-looper handler, which stops redrawing once destroy has set
 * the destroyed flag.
 */
package app.mapres;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapCallback;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.IAMapWebView;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AMapJSCallBack;
import com.autonavi.amap.mapcore.AmapDelegateListenerManager;

import java.util.ArrayList;

public final class AMapDelegate implements MapDelegate {
  public final Context context;
  public final MapEngine renderer;
  public final AMapJSCallBack jsCallback;
  public final WebBridge webViewClient;
  public final OverlayManager overlayManager;
  public final CameraController cameraController;
  public final IAMapWebView webView;
  public LocationController locationController;
  public OverlayView overlayView;
  public InfoWindowManager infoWindowAdapter;
  public TouchHandler touchHandler;
  public UiSettings uiSettings;
  public Projection projection;
  public LicenseChecker licenseChecker;
  public Thread authThread;
  /**
   * Shared with the JavaScript callback, the location controller and the touch handler, so
   * listeners set through the setters below are the ones those components see.
   */
  public AmapDelegateListenerManager listenerManager = new AmapDelegateListenerManager();
  public boolean authStarted = false;
  public boolean destroyed = false;
  /**
   * Holds the ids of markers created through addMarker, so clearMarkers can remove exactly those.
   * Circles, polylines and polygons are not recorded here.
   */
  public final ArrayList<String> markerIds = new ArrayList<>();
  /**
   * Message code that mainHandler treats as a redraw request.
   */
  public final int ready = 1;
  /**
   * Delegates to the three-argument constructor, which does not use its byte argument.
   */
  public AMapDelegate(IAMapWebView webView, Context context) {
    this(webView, context, (byte) 0);
  }

  /**
   * The order of construction matters: the renderer must exist before the overlay manager, both
   * before the camera controller, and all three before the JavaScript callback that initWebView
   * registers on the page.
   */
  public AMapDelegate(IAMapWebView webView, Context context, byte _u) {
    if (DebugFlags.debug) ResourceLoader.logDebug("JAVA对象初始化:");
    this.context = context.getApplicationContext();
    this.webView = webView;

    // The display density is set before any component that may depend on it is created.
    DisplayConfig.setDensity(this.context.getResources().getDisplayMetrics().density);
    this.webViewClient = new WebBridge(this.context);

    // The auth thread is started before the renderer and other final fields are assigned, so it
    // receives this delegate while it is still only partly built.
    this.startAuthThread();

    this.renderer = new MapEngine(this.webView, MapsInitializer.isContainsJsMapAssets());
    this.overlayManager = new OverlayManager(this, this.renderer, this.webViewClient.getDelegate());
    this.cameraController = new CameraController(this, this.overlayManager);
    this.jsCallback = new AMapJSCallBack(this.context, this.listenerManager, this.overlayManager, this.cameraController, this.renderer);

    initWebView();

    // The overlay view needs the overlay manager. The info window manager is attached to that view
    // and then given to the overlay manager, so info windows have a view to draw into.
    this.overlayView = new OverlayView(this.context, this, this.overlayManager);
    this.infoWindowAdapter = new InfoWindowManager(this.context);
    this.infoWindowAdapter.attach(this.overlayView);
    this.overlayManager.setInfoWindowManager(this.infoWindowAdapter);

    // Runs last because these helpers take the renderer, the overlay manager and the listener
    // manager, which must already exist.
    initComponents();
    if (DebugFlags.debug) ResourceLoader.logDebug("JAVA对象初始化完成:");
  }

  public final void startAuthThread() {
    // The null check means repeated calls never create a second thread.
    if (this.authThread == null) {
      this.authThread = new AuthThread(this.context, this);
      startAuth();
    }
  }

  public final void initComponents() {
    this.uiSettings = new UiSettings(new UiSettingsHost(this));
    this.projection = new Projection(new ProjectionHost(this, this.renderer));
    this.locationController = new LocationController(this, this.listenerManager);
    this.licenseChecker = new LicenseChecker(this, this.context, this.renderer);
    this.touchHandler = new TouchHandler(this, this.context, this.listenerManager, this.overlayManager);
  }

  public final void initWebView() {
    // Without a web view, no JavaScript interface or client is registered, but every other
    // component is still built.
    if (this.webView == null) return;
    addJavascriptInterface();
    setupWebViewClient();
  }

  public final void addJavascriptInterface() {
    this.webView.addAMapJavascriptInterface(this.jsCallback, "amapjs");
  }

  public final void setupWebViewClient() {
    this.webView.setWebViewClient(this.webViewClient);
  }

  public final void startAuth() {
    // Thread.start may only be called once per thread. authStarted is set only after start
    // succeeds, so after a failure the error is logged and the flag stays false.
    if (this.authStarted) return;
    try {
      this.authThread.setName("AuthThread");
      this.authThread.start();
      this.authStarted = true;
    } catch (Throwable e) {
      e.printStackTrace();
      ResourceLoader.logError(e);
    }
  }

  /**
   * Bound to the main looper, so redraw messages and posted tasks run on the UI thread. Messages
   * that arrive after destroy are ignored.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message msg) {
      if (destroyed) return;
      if (msg.what == ready) redraw();
      super.handleMessage(msg);
    }
  };

  @Override
  public final void destroy() {
    // The flag is set first so that any redraw messages still queued are dropped. The location
    // overlay is then cleared and the renderer released.
    destroyed = true;
    overlayManager.setLocation(null);
    renderer.release();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return this.touchHandler.handleTouch(event);
  }

  @Override
  public final View getMapAsView() {
    // Returns null when the web view implementation is not an Android View.
    if (this.webView instanceof View) return (View) this.webView;
    return null;
  }

  @Override
  public final void redraw() {
    if (this.renderer != null) {
      // Renders at once on the main thread. From any other thread it queues a `ready` message, and
      // each call queues its own message.
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        renderer.render();
      } else {
        mainHandler.sendEmptyMessage(ready);
      }
    }
  }

  @Override
  public final ArrayList addMarkers(ArrayList options, boolean isMoveToCenter) {
    try {
      ArrayList<Marker> markerList = new ArrayList<>();
      LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

      for (int i = 0; i < options.size(); i++) {
        MarkerOptions markerOption = (MarkerOptions) options.get(i);
        if (options.get(i) != null) {
          Marker marker = addMarker(markerOption);
          markerList.add(marker);
          if (markerOption.getPosition() != null) {
            boundsBuilder.include(markerOption.getPosition());
          }
        }
      }
      if (isMoveToCenter && markerList.size() > 0) {
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);
        moveCamera(update);
      }
      return markerList;
    } catch (Throwable ex) {
      ResourceLoader.logError(ex);
    }
    return null;
  }

  // API methods
  @Override
  public final void removeOverlayById(String id) { overlayManager.removeById(id); }
  @Override
  public final MapEngine getRenderer() { return this.renderer; }
  @Override
  public final void refreshOverlays() {
    if (locationController != null) {
      overlayManager.setLocation(locationController.getLocationOverlayData());
    } else {
      overlayManager.setLocation(null);
    }
  }
  @Override
  public final void clearMarkers() {
    for (String id : markerIds) overlayManager.removeById(id);
    markerIds.clear();
    overlayManager.setLocation(null);
  }
  @Override
  public final void runOnMainThread(Runnable task) {
    // A null task is ignored. On the main thread the task runs inline; otherwise it is posted to
    // mainHandler.
    if (task == null) return;
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) task.run();
    else mainHandler.post(task);
  }
  @Override
  public final View getMapView() { return this.overlayView.getView(); }
  @Override
  public final void authorize(String key, String userId, int type) {
    if (this.webViewClient != null) {
      // The callback result is cast to Boolean, and the renderer is told of success only when it
      // is true.
      this.webViewClient.requestAuth(key, userId, type, new AMapCallback() {
        @Override
        public final void onCallback(Object result) { handleResult((Boolean) result); }
        private void handleResult(Boolean value) {
          if (value) AMapDelegate.this.renderer.onAuthSuccess();
        }
      });
    }
  }
  @Override
  public final void setLimitBounds(LatLngBounds bounds) {
    // A null bounds is ignored. The renderer takes the northeast corner first, then the southwest
    // corner.
    if (bounds != null) renderer.setLimitBounds(bounds.northeast, bounds.southwest);
  }
  @Override
  public final CameraPosition getCameraPosition() { return this.cameraController.getCameraPosition(); }
  @Override
  public final void setMyLocationEnabled(boolean enabled) {
    // Setter calls made after destroy are ignored.
    if (destroyed) return;
    locationController.setLocationEnabled(enabled);
  }
  @Override
  public final Location getMyLocation() {
    return locationController != null ? locationController.getLocation() : null;
  }
  @Override
  public final void setLanguage(int type) {
    // setLanguage and getMapType both use the license checker's type. When there is no checker,
    // getMapType reports 1.
    if (licenseChecker != null) licenseChecker.setType(type);
  }
  @Override
  public final int getMapType() {
    return licenseChecker != null ? licenseChecker.getType() : 1;
  }
  @Override
  public final UiSettings getUiSettings() { return this.uiSettings; }
  @Override
  public final Projection getProjection() { return this.projection; }
  @Override
  public final void setZoom(float level) {
    // After the camera controller changes the zoom, its current minimum and maximum zoom are
    // pushed to the renderer so the two stay in step. zoomOut does the same.
    cameraController.setZoom(level);
    renderer.setZoomLimits(cameraController.getMinZoom(), cameraController.getMaxZoom());
  }
  @Override
  public final void zoomOut(float delta) {
    cameraController.zoomOut(delta);
    renderer.setZoomLimits(cameraController.getMinZoom(), cameraController.getMaxZoom());
  }
  @Override
  public final float getMaxZoomLevel() { return cameraController.getMaxZoom(); }
  @Override
  public final float getMinZoomLevel() { return cameraController.getMinZoom(); }
  @Override
  public final void setTrafficEnabled(boolean enabled) { renderer.setTrafficEnabled(enabled); }
  @Override
  public final void setBuildingEnabled(boolean enabled) { renderer.setBuildingEnabled(enabled); }
  @Override
  public final void setScaleEnabled(boolean enabled) { renderer.setScaleEnabled(enabled); }
  @Override
  public final String getApprovalNumber() {
    // Returns null when there is no license checker or it reports blocked. Otherwise it reads
    // "approval_number" from preferences under "mc" and falls back to a fixed default string when
    // the value is empty or absent.
    if (this.licenseChecker != null && !this.licenseChecker.isBlocked()) {
      ComplianceUtil.ensureLoaded(this.context);
      String value = (String) SharedPrefs.getValue(this.context, "approval_number", "mc", "");
      return TextUtils.isEmpty(value) ? "GS(2019)6379号" : value;
    }
    return null;
  }
  @Override
  public final String getSiApprovalNumber() {
    // Unlike getApprovalNumber, this has no license check: it reads the "si" entry and falls back
    // to its own fixed default.
    ComplianceUtil.ensureSiLoaded(this.context);
    String value = (String) SharedPrefs.getValue(this.context, "approval_number", "si", "");
    return TextUtils.isEmpty(value) ? "GS(2020)617号" : value;
  }
  @Override
  public final void setLocationSource(LocationSource source) {
    if (destroyed) return;
    locationController.setSource(source);
  }
  @Override
  public final void setMyLocationStyle(MyLocationStyle style) {
    if (destroyed) return;
    locationController.setStyle(style);
  }
  @Override
  public final MyLocationStyle getMyLocationStyle() {
    return locationController != null ? locationController.getStyle() : null;
  }
  @Override
  public final void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
    if (destroyed) return;
    if (infoWindowAdapter != null) infoWindowAdapter.setAdapter(adapter);
  }
  @Override
  public final void animateCamera(CameraUpdate update) {
    // animateCamera and moveCamera differ only in the animate flag. Both pass the duration from
    // the camera controller's config.
    if (renderer != null) renderer.applyCameraUpdate(update, true, cameraController.getConfig().duration);
  }
  @Override
  public final void moveCamera(CameraUpdate update) {
    if (renderer != null) renderer.applyCameraUpdate(update, false, cameraController.getConfig().duration);
  }

  // Listener setters — delegate to listenerManager
  @Override public final void setOnMapReadyListener(AMap.OnMapReadyListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMapReadyListener.class.hashCode(), l); }
  /**
   * Each listener is stored under the hash code of its listener interface's Class, so every
   * listener type gets its own key in the shared listener manager.
   */
  @Override public final void setOnMapLongClickListener(AMap.OnMapLongClickListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMapLongClickListener.class.hashCode(), l); }
  @Override public final void setOnMapTouchListener(AMap.OnMapTouchListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMapTouchListener.class.hashCode(), l); }
  @Override public final void setOnMapClickListener(AMap.OnMapClickListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMapClickListener.class.hashCode(), l); }
  @Override public final void setOnMarkerClickListener(AMap.OnMarkerClickListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMarkerClickListener.class.hashCode(), l); }
  @Override public final void setOnCameraChangeListener(AMap.OnCameraChangeListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnCameraChangeListener.class.hashCode(), l); }
  @Override public final void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMyLocationChangeListener.class.hashCode(), l); }
  @Override public final void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnInfoWindowClickListener.class.hashCode(), l); }
  @Override public final void setOnMarkerDragListener(AMap.OnMarkerDragListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnMarkerDragListener.class.hashCode(), l); }
  @Override public final void setOnPolylineClickListener(AMap.OnPolylineClickListener l) { if (listenerManager != null) listenerManager.setListener(AMap.OnPolylineClickListener.class.hashCode(), l); }

  @Override
  public final Circle addCircle(CircleOptions options) {
    // The overlay and the overlay manager receive options.clone(), not the caller's object. The id
    // comes from the overlay manager with a "CIRCLE" prefix.
    CircleOptions copy = options.clone();
    String id = overlayManager.generateId("CIRCLE");
    Circle circle = new Circle(overlayManager, copy, id);
    overlayManager.addOverlay(id, circle, copy);
    return circle;
  }

  @Override
  public final Marker addMarker(MarkerOptions options) {
    // Null options return null without adding anything. The overlay manager registers the caller's
    // options, while the marker itself is built from the clone.
    if (options == null) return null;
    MarkerOptions copy = options.clone();
    overlayManager.registerOptions(options);
    String id = overlayManager.generateId("MARKER");
    Marker marker = new Marker(overlayManager, copy, id);
    overlayManager.addOverlay(id, marker, copy);
    // Recording the id lets clearMarkers remove this marker later.
    markerIds.add(id);
    return marker;
  }

  @Override
  public final Polyline addPolyline(PolylineOptions options) {
    // Polylines and polygons follow the same clone, id, add sequence as circles, and are not
    // tracked in markerIds.
    PolylineOptions copy = options.clone();
    String id = overlayManager.generateId("POLYLINE");
    Polyline polyline = new Polyline(overlayManager, copy, id);
    overlayManager.addOverlay(id, polyline, copy);
    return polyline;
  }

  @Override
  public final Polygon addPolygon(PolygonOptions options) {
    PolygonOptions copy = options.clone();
    String id = overlayManager.generateId("POLYGON");
    Polygon polygon = new Polygon(overlayManager, copy, id);
    overlayManager.addOverlay(id, polygon, copy);
    return polygon;
  }
}
