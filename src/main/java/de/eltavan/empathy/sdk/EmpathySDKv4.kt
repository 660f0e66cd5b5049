/*
 * Wraps an EmpathySDK engine in an androidx Fragment. IEmpathySDK calls are delegated to the
 * engine, and the fragment's lifecycle callbacks give the engine the activity context, the view to
 * show, starting and stopping of video, and final release. Resume and pause start and stop the
 * peer connection's video source, and destroy releases the engine. The remaining members forward
 * straight to the engine.
 */
package de.eltavan.empathy.sdk

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.webrtc.PeerConnection

/**
 * The Empathy SDK for hosts that use androidx fragments. It is an androidx Fragment that runs the
 * same SDK (EmpathySDK) inside: the calls of IEmpathySDK go to it, and this fragment hands it its
 * activity, its view and its lifecycle.
 */
class EmpathySDKv4 private constructor(private val engine: EmpathySDK) : Fragment(), IEmpathySDK by engine {

    /**
     * Public no-argument constructor, which the framework needs to re-create fragments. Each
     * fragment gets its own new engine.
     */
    constructor() : this(EmpathySDK())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity is null when the fragment has no host. The app context is then left unset, but
        // the onAttach hook still runs.
        activity?.let { engine.config.setAppContext(it) }
        engine.config.onAttach?.onAttach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        engine.onCreateView(inflater, container, savedInstanceState)

    override fun onResume() {
        super<Fragment>.onResume()
        // The client is null until a peer connection exists, and then nothing starts.
        engine.peerConnectionClient?.startVideoSource()
    }

    override fun onPause() {
        super<Fragment>.onPause()
        engine.peerConnectionClient?.stopVideoSource()
    }

    override fun onDestroy() {
        super<Fragment>.onDestroy()
        // The engine is released once the fragment is destroyed. A new fragment builds a new
        // engine.
        engine.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super<Fragment>.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super<Fragment>.onLowMemory()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super<Fragment>.onCreateContextMenu(menu, v, menuInfo)
    }

    fun send(msg: EmpathyMsg) = engine.send(msg)

    fun receiveTextMessage(name: String, text: String) = engine.receiveTextMessage(name, text)

    val iceServerList: List<PeerConnection.IceServer> get() = engine.iceServerList

    val peerConnectionClient: PeerConnectionClient? get() = engine.peerConnectionClient

    fun cancelConversation() = engine.cancelConversation()

    fun attemptReconnect() = engine.attemptReconnect()

    fun didReconnect() = engine.didReconnect()

    fun setRemotePicMode(showAvatar: Boolean, active: Boolean, updateLayout: UpdateLayout) =
        engine.setRemotePicMode(showAvatar, active, updateLayout)

    fun setVideoIdentMode(videoIdentMode: Boolean, updateLayout: UpdateLayout) =
        engine.setVideoIdentMode(videoIdentMode, updateLayout)
}
