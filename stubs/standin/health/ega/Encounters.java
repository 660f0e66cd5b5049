// Part of the EGA backends stand-in (see EgaBackends): the encounters (encounter-backend), plain resources
// of three types, as the timeline tells them apart: a dentist's visit (DENTAL_ENCOUNTER: a dental claim
// refers to it), a hospital stay (HOSPITAL_ENCOUNTER: a hospital claim refers to it), else a doctor's
// visit (ENCOUNTER). A delete filter removes those of the types its typeFilters name (none: the doctor's
// visits), with includeRelations the claims that refer to them.
package standin.health.ega;

import java.util.List;

import com.google.gson.JsonObject;

public final class Encounters extends Resources {

    public Encounters(UserStore store) {
        super(store, "encounters", "ambulant-claims", "dental-claims", "hospital-claims");
    }

    @Override
    protected boolean ofType(EgaCall call, JsonObject encounter) {
        List<String> types = call.queries("typeFilters");
        return (types.isEmpty() ? List.of("ENCOUNTER") : types).contains(type(call.user, encounter));
    }

    private String type(String user, JsonObject encounter) {
        String id = UserStore.string(encounter, "id");
        return store.list(user, "dental-claims").stream().anyMatch(claim -> refersTo(claim, id)) ? "DENTAL_ENCOUNTER"
                : store.list(user, "hospital-claims").stream().anyMatch(claim -> refersTo(claim, id)) ? "HOSPITAL_ENCOUNTER" : "ENCOUNTER";
    }
}
