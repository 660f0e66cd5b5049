// Part of the EGA backends stand-in (see EgaBackends): the GDT coupling of the user profile
// (user-profile-backend, route "userprofile/services/gdt"): POST couples the user's record with the
// practices' GDT software (the consent GDT granted), DELETE decouples it (revoked); its consent route is
// the module consent GDT (Consents.module). The GDT profiles themselves are plain resources of the practitioner backend.
package standin.health.ega;

import okhttp3.mockwebserver.MockResponse;

public final class Gdt implements EgaService {

    private final Consents consents;

    public Gdt(Consents consents) {
        this.consents = consents;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            consents.grant(call.user, "GDT", null, null);
            return EgaCall.status(201);
        }
        if (call.is("DELETE")) {
            return EgaCall.status(consents.revoke(call.user, "GDT") ? 204 : 404);
        }
        return null;
    }
}
