/*
 * Shows a bank-location finder as a Compose screen inside a fragment: a Map/List tab row over a
 * Google map, with a modal bottom sheet that shows either a list of the locations found or the
 * details of one location. Nearly all screen state lives in LocatorViewModel, so the map, sheet,
 * tabs and dialogs stay in step by reading and writing the same fields. Setting
 * currentLocationInfo switches the sheet from the list to the detail view, and clearing it
 * switches back. The legend draws pin views, and the map markers reuse those views as bitmaps. The
 * map asks for location permission only after it has loaded. Without permission or a fix, it falls
 * back to the address in the configuration.
 */
package com.tortanix.android.ui.locator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.MenuProvider
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import theme.withAlpha
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.location.model.ATMLocationInfo
import com.tortanix.android.networking.stores.location.model.BranchLocationInfo
import com.tortanix.android.networking.stores.location.model.LocationInfo
import com.tortanix.android.ui.locator.model.LocatorTransitionState
import com.tortanix.android.ui.locator.model.LocatorViewModel
import locator.LocatorComposableSingletons
import ui.components.FontAwesomeIcon
import ui.components.TortanixOverlay
import icons.AppIcon
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tortanix.android.R
import ui.components.material.SheetController
import ui.components.material.modalBottomSheet
import theme.AppTheme
import theme.TortanixTheme
import theme.setTortanixContent

/**
 * Hosts the screen and owns the legend pin views that marker icons are drawn from. The host
 * activity must be an AppCompatActivity, because both onCreateView and onViewCreated cast to it.
 */
class LocatorFragment : Fragment() {
    // Pin views rendered by the legend; their bitmaps are reused as map marker icons
    private var branchPinView: MutableState<MapPinView?>? = null
    /**
     * Each pin holder is a MutableState, so when LegendItem stores its laid-out view here, the map
     * content that reads it recomposes and redraws the markers.
     */
    private var atmPinView: MutableState<MapPinView?>? = null
    private var serviceCenterPinView: MutableState<MapPinView?>? = null
    /**
     * Injected by Koin. It supplies the feature flag for the service-center legend and the
     * configured fallback address.
     */
    internal val config: TortanixConfig by inject()
    /**
     * Koin view model scoped to this fragment. It holds the tab, sheet, search, filter and map
     * state shared by every composable below.
     */
    internal val viewModel: LocatorViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity. The
        // action bar is optional, so a null one just leaves the title unset.
        val currentActivity = activity as AppCompatActivity
        currentActivity.supportActionBar?.title = "mobile.menu.branch-atm-locator".translate()

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                TortanixTheme {
                    // The sheet content is chosen on each composition. A non-null
                    // currentLocationInfo shows the detail view for that location, and otherwise
                    // the list of all found locations is shown.
                    modalBottomSheet(
                        sheetContent = { sheetScope ->
                            val locationInfo = viewModel.currentLocationInfo
                            if (locationInfo != null) {
                                MapInfoSheet(
                                    title = viewModel.detailTitle,
                                    location = locationInfo,
                                    onDialPhone = {
                                        (locationInfo as? BranchLocationInfo)?.phoneNumber?.let { dialPhone(it) }
                                    }, onTapMap = {
                                        openMap(locationInfo)
                                    })
                            } else {
                                LocatorListView(sheetScope)
                            }
                        }
                    ) { sheetScope ->
                        Column {
                            // Map shows the map alone; List opens the sheet with the locations found.
                            TabRow(selectedTabIndex = viewModel.selectedTab.ordinal) {
                                LocatorTab("Map", viewModel.selectedTab == LocatorTransitionState.Map) {
                                    viewModel.selectedTab = LocatorTransitionState.Map
                                    sheetScope.hide()
                                }
                                LocatorTab("List", viewModel.selectedTab == LocatorTransitionState.List) {
                                    viewModel.selectedTab = LocatorTransitionState.List
                                    // Clearing the selected location first makes the sheet open on
                                    // the list rather than on the last detail shown.
                                    viewModel.currentLocationInfo = null
                                    sheetScope.show()
                                }
                            }
                            // The map stays composed under the sheet in both tabs. Only the
                            // sheet's visibility changes between them.
                            LocatorMapView(sheetScope)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mh = activity as AppCompatActivity
        // Because the provider is tied to viewLifecycleOwner at RESUMED, the menu item appears
        // only while this view is resumed and is removed when the view is destroyed.
        mh.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    R.id.more_info -> {
                        // Setting this flag makes LocatorMapView compose the search-options
                        // dialog.
                        viewModel.showingOptions = true
                    }
                }
                // Only more_info is reported as handled.
                return menuItem.itemId == R.id.more_info
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.toolbar_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Overrides whatever title the menu resource gives the item.
                menu.findItem(R.id.more_info).title = "Options"
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private fun dialPhone(phoneNumber: String) {
        val callIntent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        startActivity(callIntent)
    }

    /**
     * Builds one free-text query from the address parts. For example, "1 Main St", "Springfield",
     * "IL" and "62701" become "1 Main St, Springfield IL 62701", which is then encoded so spaces
     * become %20 and commas become %2C.
     */
    private fun openMap(location: LocationInfo) {
        val address = "${location.address}, ${location.city} ${location.state} ${location.zipcode}"
        val encodedAddress = Uri.encode(address)

        // Create a URI for the maps app
        val googleMapsUri = Uri.parse("geo:0,0?q=$encodedAddress")

        // Create an Intent to open the maps app
        val mapIntent = Intent(Intent.ACTION_VIEW, googleMapsUri)

        // Check if there's an app that can handle this intent
        if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
            // Reached only if some app resolves the intent. Otherwise the tap does nothing.
            startActivity(mapIntent)
        }
    }

    /**
     * Builds the detail title and opens the sheet on one location. It is called from a marker's
     * info window and from a row in the list.
     */
    private fun showDetail(sheetScope: SheetController, location: LocationInfo) {
        // The distance is computed only when the user's position is known. Without it, the title
        // is just the name.
        val distance = viewModel.currentLocation?.let {
            location.milesFromLatLong(
                it.latitude,
                it.longitude
            )
        }

        viewModel.detailTitle = location.name
        // For example, the name "Main St" with a distance that prints as 2.5 gives the title "Main
        // St (2.5 miles)".
        distance?.let { dist ->
            viewModel.detailTitle += " (" + dist.toString() + " miles)"
        }
        // Setting this before showing the sheet makes the sheet content swap to MapInfoSheet.
        viewModel.currentLocationInfo = location
        sheetScope.show()
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun LocatorMapView(sheetScope: SheetController) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current

        // Three states: null means the rationale dialog was never shown, true means it is showing,
        // and false means it was dismissed or permission was refused. Being saveable, the state
        // survives recreation, so the dialog appears at most once.
        var showSettingsDialog by rememberSaveable { mutableStateOf<Boolean?>(null) }
        // Saveable, so a recreated screen whose map had already loaded runs both effects below
        // again on entry.
        var mapLoaded by rememberSaveable { mutableStateOf(false) }
        // A change of the search filters (the Options dialog) searches the area again.
        LaunchedEffect(viewModel.includeBranches, viewModel.includeATMs, viewModel.inNetworkATMsOnly) {
            if (mapLoaded) viewModel.fetchLocations()
        }
        // The camera state lives in the view model, so the map's position survives recomposition
        // and is shared with moveToAndFetchLocations.
        val cameraPositionState by viewModel.cameraPosition
        // Remembered so that one location client serves every recomposition.
        val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context) }

        val multiplePermissionState = rememberMultiplePermissionsState(
            permissions = listOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onPermissionsResult = { results ->
                if (results.values.none { it }) {
                    showSettingsDialog = false
                    config.public.base.cuinfo.address?.let { address ->
                        viewModel.getLocationFromAddress(requireContext(), address)
                    }
                }
            }
        )

        // Location is only requested once the map has finished loading
        if (mapLoaded) {
            // Keyed on the rationale flag and the revoked count, so this re-runs when the user
            // answers the system prompt or returns from settings with a changed grant.
            LaunchedEffect(
                multiplePermissionState.shouldShowRationale,
                multiplePermissionState.revokedPermissions.size
            ) {

                // Once my-location is on, permission was already settled, so later key changes do
                // nothing.
                if (viewModel.mapProperties.isMyLocationEnabled) {
                    return@LaunchedEffect
                }

                // Two permissions are requested, so at most one revoked means fine or coarse
                // location was granted. For example, coarse granted and fine refused gives a count
                // of 1, which still enables the my-location layer.
                if (multiplePermissionState.revokedPermissions.size <= 1) {
                    viewModel.mapProperties = viewModel.mapProperties.copy(
                        isMyLocationEnabled = true
                    )

                    // A position is fetched only once. A known currentLocation, for example after
                    // recreation, is reused instead.
                    if (viewModel.currentLocation == null) {
                        viewModel.isSearching = true
                        val taskLocation = fusedLocationClient.getCurrentLocation(
                            Priority.PRIORITY_HIGH_ACCURACY,
                            null
                        )
                        // A null location is possible even on success. In that case only the
                        // searching flag is cleared, and no fallback address is tried.
                        taskLocation.addOnSuccessListener { location ->
                            if (location != null) {
                                viewModel.currentLocation = LatLng(location.latitude, location.longitude)

                                viewModel.moveToAndFetchLocations(location)
                            } else {
                                viewModel.isSearching = false
                            }
                        }.addOnFailureListener {
                            viewModel.isSearching = false
                            config.public.base.cuinfo.address?.let { address ->
                                viewModel.getLocationFromAddress(requireContext(), address)
                            }
                        }
                    }
                } else if (multiplePermissionState.shouldShowRationale) {
                    // The rationale branch opens the settings dialog only the first time. A false
                    // value left by an earlier dismissal keeps it closed.
                    if (showSettingsDialog == null) {
                        showSettingsDialog = true
                    }
                    viewModel.isSearching = false
                } else {
                    // When no rationale is due, the system prompt is launched. Its outcome arrives
                    // in onPermissionsResult and through the effect keys.
                    multiplePermissionState.launchMultiplePermissionRequest()
                    viewModel.isSearching = false
                }
            }
        }

        // remember keeps the same holder across recompositions. Each holder starts with a pin view
        // using the default colour and icon, until LegendItem replaces it with the laid-out legend
        // view.
        atmPinView = remember { mutableStateOf<MapPinView?>(MapPinView(requireContext())) }
        branchPinView = remember { mutableStateOf<MapPinView?>(MapPinView(requireContext())) }
        serviceCenterPinView = remember { mutableStateOf<MapPinView?>(MapPinView(requireContext())) }

        Box(modifier = Modifier.fillMaxSize()) {
            // Any exception thrown while the map call runs is caught and dropped, so the search
            // bar and legend below are still drawn.
            runCatching {
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    properties = viewModel.mapProperties,
                    uiSettings = viewModel.mapUiSettings,
                    onMapClick = {
                        focusManager.clearFocus()
                    },
                    onMapLoaded = {
                        mapLoaded = true
                    }
                ) {
                    // Markers are rebuilt from the current location list on every recomposition of
                    // the map content.
                    for (info in viewModel.locations) {
                        val markerState = MarkerState(position = LatLng(info.latitude, info.longitude))
                        // ATMs get the ATM pin, branches flagged serviceCenter get the
                        // service-center pin while the legend shows it, and every other
                        // LocationInfo, including plain branches, gets the branch pin.
                        val icon = if (info is ATMLocationInfo) {
                            BitmapDescriptorFactory.fromBitmap(atmPinView?.value?.drawToBitmap()!!)
                        } else if (info is BranchLocationInfo && info.serviceCenter &&
                            !config.public.features.branchATMLocator.hideServiceCentersInLegend) {
                            BitmapDescriptorFactory.fromBitmap(serviceCenterPinView?.value?.drawToBitmap()!!)
                        } else {
                            BitmapDescriptorFactory.fromBitmap(branchPinView?.value?.drawToBitmap()!!)
                        }
                        Marker(
                            state = markerState,
                            icon = icon,
                            snippet = info.address + ", " + info.city,
                            title = info.name,
                            onClick = {
                                focusManager.clearFocus()
                                false
                            },
                            onInfoWindowClick = {
                                showDetail(sheetScope, info)
                            }
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The query is held in the view model, so it survives recomposition and is read by
                // getLocationFromAddress.
                ThinSearchBar(
                    query = viewModel.searchAddress,
                    onQueryChange = {
                        viewModel.searchAddress = it
                    },
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface, RoundedCornerShape(50))
                        .padding(10.dp)
                        .width(TextFieldDefaults.MinWidth),
                    trailingIcon = {
                        if (viewModel.searchAddress.isNotEmpty()) {
                            // The clear button appears only while there is text to clear.
                            IconButton(onClick = {
                                viewModel.searchAddress = ""
                            }) {
                                Icon(Icons.Default.Close, contentDescription = "Clear")
                            }
                        }
                    },
                    placeholder = "mobile.locations.options.address-label".translate(),
                    onSearch = {
                        viewModel.getLocationFromAddress(context)
                    }
                )
                // Searches again around the current camera. It is disabled while a search is
                // running, so repeated taps cannot start overlapping fetches.
                Button(
                    onClick = {
                        viewModel.fetchLocations()
                    },
                    enabled = !viewModel.isSearching,
                    elevation = ButtonDefaults.elevation(),
                    shape = RoundedCornerShape(50),
                    border = null
                ) {
                    Text("Search this area")
                }
            }

            Column(
                modifier = Modifier
                    .offset(x = 6.dp, y = (-32).dp)
                    .background(Color.Black.withAlpha(0.4f), RoundedCornerShape(8.dp))
                    .padding(4.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Hidden by the same flag that makes service centres use the branch pin on the
                // map.
                if (!config.public.features.branchATMLocator.hideServiceCentersInLegend) {
                    Row {
                        // Passing the pin holder lets this legend entry supply the bitmap used for
                        // service-centre markers.
                        LegendItem(
                            serviceCenterPinView,
                            "Service Center",
                            "#914fbf",
                            AppIcon.MoneyCheckDollarPen.toString()
                        )
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    LegendItem(atmPinView, "ATM", "#46b449", AppIcon.CreditCard.toString())
                    LegendItem(branchPinView, "Branch", "#e22228", AppIcon.BuildingColumns.toString())
                }
            }
        }

        // Raised from the toolbar menu. Filter changes made in this dialog reach the filter-keyed
        // effect above and search again.
        if (viewModel.showingOptions) {
            // Dismissing clears the flag. The close button and filter controls are built by helper
            // classes that receive this fragment.
            AlertDialog(
                onDismissRequest = { viewModel.showingOptions = false },
                confirmButton = { LocatorOptionsOverlay(this@LocatorFragment).renderOptionsClose() },
                title = LocatorComposableSingletons.searchOptionsLambda,
                text = { LocatorFilterOptions(this@LocatorFragment).renderFilters() },
            )
        }

        // Opened only from the rationale branch of the permission effect.
        if (showSettingsDialog == true) {
            AlertDialog(
                onDismissRequest = {
                    showSettingsDialog = false
                    config.public.base.cuinfo.address?.let { address ->
                        viewModel.getLocationFromAddress(requireContext(), address)
                    }
                },
                buttons = {
                    Row(modifier = Modifier.padding(horizontal = 6.dp)) {
                        // Opens this app's system settings page. No fallback address is loaded
                        // here, because a grant made there changes the revoked count and re-runs
                        // the permission effect.
                        TextButton(onClick = {
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            showSettingsDialog = false
                        }) {
                            Text("Open Settings")
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        TextButton(onClick = {
                            showSettingsDialog = false
                            config.public.base.cuinfo.address?.let { address ->
                                viewModel.getLocationFromAddress(requireContext(), address)
                            }
                        }) {
                            Text("Cancel")
                        }
                    }
                },
                title = {
                    Text("Location Permission")
                },
                text = {
                    Text("Allow location access in settings to find nearby locations.")
                }
            )
        }
    }

    /**
     * Fills the bottom sheet when no single location is selected, with a row for each found
     * location.
     */
    @Composable
    fun LocatorListView(sheetScope: SheetController) {
        if (viewModel.locations.isEmpty()) {
            // An empty result shows a message instead of a blank list.
            TortanixOverlay(message = "No locations found")
        } else {
            val lazyListState = rememberLazyListState()

            LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
                items(viewModel.locations) { location ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showDetail(sheetScope, location) }
                            .padding(16.dp)
                    ) {
                        Text(location.name)
                        Text(location.address + ", " + location.city)
                    }
                }
            }
        }

    }

    /**
     * A tab with a text label. enabled defaults to true, and the callers here never pass it.
     */
    @Composable
    fun LocatorTab(title: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
        Tab(selected = selected, onClick = onClick, enabled = enabled) {
            Text(title)
        }
    }

    /**
     * A compact single-line text field with optional icons and a placeholder. Pressing the
     * keyboard's Done action runs the search.
     */
    @Composable
    fun ThinSearchBar(
        query: String,
        onQueryChange: (String) -> Unit,
        modifier: Modifier = Modifier,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        placeholder: String = "Placeholder",
        fontSize: TextUnit = MaterialTheme.typography.body1.fontSize,
        onSearch: KeyboardActionScope.() -> Unit
    ) {
        // Taken at the call site, because the Done handler needs it to hide the keyboard.
        val focusManager = LocalFocusManager.current
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = modifier,
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onSurface,
                fontSize = fontSize
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onSearch()
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colors.primary),
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    leadingIcon?.invoke()
                    // The placeholder and the text field share one Box, so the grey placeholder
                    // sits under the input and shows only while the query is empty.
                    Box(modifier = Modifier.weight(1f)) {
                        if (query.isEmpty()) {
                            Text(placeholder, color = Color.Gray, fontSize = fontSize)
                        }
                        innerTextField()
                    }
                    trailingIcon?.invoke()
                }
            }
        )
    }


    /**
     * Draws one legend entry and hands its pin view to the fragment so markers can copy it. A null
     * holder still draws the entry but shares nothing.
     */
    @Composable
    fun LegendItem(
        mapPinView: MutableState<MapPinView?>?,
        text: String,
        color: String = "#000000",
        icon: String? = null
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The factory runs once per AndroidView, so each legend entry creates a single pin
            // view.
            AndroidView(
                factory = { ctx ->
                    val pinView = MapPinView(ctx, color, icon)
                    pinView.post {
                        mapPinView?.value = pinView
                    }
                    pinView
                },
                modifier = Modifier.wrapContentSize()
            )
            Text(text, color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }

    /**
     * A Compose-backed Android view of one map pin, built so it can be drawn to a bitmap for
     * marker icons. color must be a string that parseColor accepts, such as "#46b449", or drawing
     * throws IllegalArgumentException.
     */
    class MapPinView(
        context: Context,
        private val color: String = "#000000",
        private var icon: String? = AppIcon.BuildingColumns.toString(),
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : AbstractComposeView(context, attrs, defStyleAttr) {

        @Composable
        override fun Content() {
            // Two stacked icons: a 32dp marker in the given colour, and a 14dp glyph in
            // translucent white 4dp from the top inside it.
            Box {
                FontAwesomeIcon(
                    AppIcon.MapMarker,
                    Modifier.align(Alignment.TopCenter),
                    32.dp,
                    AppTheme.iconStyle,
                    Color(android.graphics.Color.parseColor(color))
                )
                // icon is a var property, so it is copied to a local value to allow the null check
                // to smart-cast.
                val glyph = icon
                // A null icon draws only the coloured marker shape.
                if (glyph != null) {
                    FontAwesomeIcon(
                        glyph,
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 4.dp),
                        14.dp,
                        AppTheme.iconStyle,
                        Color.White.withAlpha(0.8f)
                    )
                }
            }
        }
    }
}
