/*
 * Names five video renderer kinds: local, remote, overlay, consult and consult overlay.
 */
package de.eltavan.empathy.sdk;

public enum VideoRendererType
{
    Local,
    Remote,
    Overlay,
    Consult,
    ConsultOverlay
}
