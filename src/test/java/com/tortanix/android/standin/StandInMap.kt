package com.tortanix.android.standin

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Host-side stand-in for the Play services map, which Robolectric can't run (the maps SDK loads its
 * renderer from Play services). The SDK is given, in place of the creator it would load, one that
 * makes plain delegates (Java proxies of the SDK's own delegate interfaces): the map is a plain grey
 * view that reports itself loaded, moves its camera as it is asked (telling the camera listeners,
 * then the caller) and accepts markers. Everything above the delegates, the SDK's GoogleMap and
 * MapView and maps-compose, runs as it is.
 */
object StandInMap {
    /** Where the map's camera looks. */
    var camera: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        private set

    private var context: Context? = null
    private val main = Handler(Looper.getMainLooper())
    /** The app's listeners, by their public GoogleMap type. */
    private val listeners = mutableMapOf<Class<*>, Any>()

    /** Hands the maps SDK the stand-in creator; call before the map is first shown. */
    fun install() {
        camera = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        listeners.clear()
        // play-services-maps 19.2.0 keeps the creator it loaded from Play services in this class's one
        // delegate-typed static field, and loads none while it is set.
        val holder = Class.forName("com.google.android.gms.maps.internal.zzcc")
        val field = holder.declaredFields.single { it.type.isInterface && IInterface::class.java.isAssignableFrom(it.type) }
        field.isAccessible = true
        field.set(null, delegate(field.type))
    }

    private fun delegate(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)

    private val handler = InvocationHandler { proxy, method, args -> answer(proxy, method, args ?: emptyArray()) }

    private fun answer(proxy: Any, method: Method, args: Array<Any?>): Any? {
        args.filterIsInstance<IObjectWrapper>().forEach { (unwrap(it) as? Context)?.let { c -> context = c } }
        return when {
            method.declaringClass == Any::class.java -> when (method.name) {
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> "StandInMap"
            }
            method.name == "asBinder" -> null
            method.name == "getView" -> ObjectWrapper.wrap(View(context).apply { setBackgroundColor(Color.LTGRAY) })
            method.name == "getCameraPosition" -> camera
            method.name == "getMapAsync" -> {
                val ready = listenerIn(args[0]) as OnMapReadyCallback
                ready.onMapReady(GoogleMap(delegate(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
                null
            }
            method.name == "moveCamera" || method.name.startsWith("animateCamera") -> {
                move(unwrap(args[0] as IObjectWrapper), args.lastOrNull()?.let { listenerIn(it) })
                null
            }
            method.name.startsWith("setOn") -> {
                listenerIn(args[0])?.let { listener ->
                    listeners[publicType(listener)] = listener
                    if (listener is GoogleMap.OnMapLoadedCallback) main.post { listener.onMapLoaded() }
                }
                null
            }
            // Camera updates carry what they do to the camera.
            method.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap(update(method.name, args))
            // Boolean answers that compare a delegate with another: only itself is equal.
            method.returnType == Boolean::class.javaPrimitiveType && args.size == 1 && method.parameterTypes[0] == method.declaringClass -> proxy === args[0]
            method.returnType.isInterface -> delegate(method.returnType)
            else -> nothing(method.returnType)
        }
    }

    private fun unwrap(wrapper: IObjectWrapper): Any? = runCatching { ObjectWrapper.unwrap<Any>(wrapper) }.getOrNull()

    /** The app's listener inside the SDK's binder wrapper: its field of a public maps type. */
    private fun listenerIn(wrapper: Any?): Any? = wrapper?.javaClass?.declaredFields?.firstNotNullOfOrNull { f ->
        if (f.type.isInterface && f.type.name.startsWith("com.google.android.gms.maps.") && !f.type.name.contains(".internal.")) {
            f.isAccessible = true
            f.get(wrapper)
        } else null
    }

    private fun publicType(listener: Any): Class<*> =
        listener.javaClass.interfaces.firstOrNull { it.name.startsWith("com.google.android.gms.maps.") } ?: listener.javaClass

    private fun update(name: String, args: Array<Any?>): (CameraPosition) -> CameraPosition = { c ->
        when (name) {
            "newCameraPosition" -> args[0] as CameraPosition
            "newLatLng" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, c.zoom)
            "newLatLngZoom" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, args[1] as Float)
            "newLatLngBounds", "newLatLngBoundsWithSize" -> CameraPosition.fromLatLngZoom((args[0] as LatLngBounds).center, c.zoom)
            "zoomTo" -> CameraPosition.fromLatLngZoom(c.target, args[0] as Float)
            "zoomIn" -> CameraPosition.fromLatLngZoom(c.target, c.zoom + 1)
            "zoomOut" -> CameraPosition.fromLatLngZoom(c.target, c.zoom - 1)
            "zoomBy", "zoomByWithFocus" -> CameraPosition.fromLatLngZoom(c.target, c.zoom + args[0] as Float)
            else -> c
        }
    }

    /** Moves the camera a moment later, as a map does: the camera listeners, then the caller's callback. */
    private fun move(update: Any?, callback: Any?) = main.post {
        @Suppress("UNCHECKED_CAST")
        (update as? (CameraPosition) -> CameraPosition)?.let { camera = it(camera) }
        (listeners[GoogleMap.OnCameraMoveStartedListener::class.java] as? GoogleMap.OnCameraMoveStartedListener)
            ?.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        (listeners[GoogleMap.OnCameraMoveListener::class.java] as? GoogleMap.OnCameraMoveListener)?.onCameraMove()
        (listeners[GoogleMap.OnCameraIdleListener::class.java] as? GoogleMap.OnCameraIdleListener)?.onCameraIdle()
        (callback as? GoogleMap.CancelableCallback)?.onFinish()
    }

    private fun nothing(type: Class<*>): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Float::class.javaPrimitiveType -> 0f
        Double::class.javaPrimitiveType -> 0.0
        String::class.java -> ""
        else -> null
    }
}
