/*
 * Lets the user pick a family member to send a document for. The document type goes into the
 * fragment's arguments in createInstance and is read back when a person is picked. Picking a
 * person opens the upload screen for that type and that person's kvnr. The right action cancels by
 * going back.
 */
package de.fendevia.serviceapp.modules.service.sendDocument;

import android.os.Bundle;

import de.fendevia.serviceapp.R;
import de.fendevia.serviceapp.generic.views.Progressable;
import de.fendevia.serviceapp.modules.service.FamilyMembersFragment;

public class SendDocumentFamilyMembersFragment extends FamilyMembersFragment {

    @Override
    public void onRightActionClick() {
        requireActivity().onBackPressed();
    }

    @Override
    public int getRightActionTextResource() {
        return R.string.generic_cancel;
    }

    public static SendDocumentFamilyMembersFragment createInstance(DocumentType documentType) {
        final SendDocumentFamilyMembersFragment fragment = new SendDocumentFamilyMembersFragment();
        // An empty Bundle is set first so putParameter has arguments to write the document type
        // into.
        fragment.setArguments(new Bundle());
        fragment.putParameter(documentType);
        return fragment;
    }

    private DocumentType getDocumentType() {
        return getParameter(DocumentType.class);
    }

    @Override
    protected void insurantSelected(String kvnr, boolean isPek, Progressable clickedElement) {
        // Only kvnr is used here; isPek and clickedElement are ignored.
        showFragment(DocumentUploadFragment.createInstance(getDocumentType(), kvnr, true));
    }

    @Override
    protected String getSubTitle() {
        return getString(R.string.service_item_send_document_family_members_subtitle);
    }

}
