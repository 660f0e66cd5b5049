// Part of the EGA backends stand-in (see EgaBackends): what answers the requests below one route of
// one EGA backend host.
package standin.health.ega;

import okhttp3.mockwebserver.MockResponse;

public interface EgaService {

    /** The answer to a request below the route this service is registered at, or null when it has none (404). */
    MockResponse answer(EgaCall call);
}
