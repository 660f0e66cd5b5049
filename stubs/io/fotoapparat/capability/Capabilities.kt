// Stand-in for io.fotoapparat.capability.Capabilities (see io/fotoapparat/Fotoapparat.kt): what the
// (stand-in) camera can do.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash

class Capabilities(val flashModes: Set<Flash>)
