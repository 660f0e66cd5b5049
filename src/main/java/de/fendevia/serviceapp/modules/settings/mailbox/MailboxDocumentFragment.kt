/*
 * Shows one mailbox document as a swipeable PDF, chosen by the folder name and document id stored
 * in the fragment arguments. onCreate looks up the document's metadata and its local file path.
 * onActivityCreated then either downloads and decrypts the file to that path before rendering it,
 * or goes straight to the no-data error if the lookup failed. When a document that needs a reading
 * confirmation and is unread gets rendered, a signed SHA-256 hash of the file is sent to the
 * server. Reply, archive, share and delete act on the same document id, and onDestroy deletes the
 * local file.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.rd.PageIndicatorView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.helper.PdfViewHelper
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.Hashes
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxDocument
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxQrData
import de.fendevia.serviceapp.tools.ExternalUtil
import de.fendevia.serviceapp.tools.FileUtils
import de.fendevia.serviceapp.tools.MimeType

import java.io.File
import java.nio.charset.StandardCharsets

import okhttp3.ResponseBody

class MailboxDocumentFragment : BaseFragment() {

	// #########################################
	// Companion
	// #########################################

	companion object {
		/**
		 * Argument keys written by createInstance and read back throughout the fragment; every
		 * server call takes its document id from PARAM_DOCUMENT_ID.
		 */
		const val PARAM_FOLDER_NAME = "PARAM_FOLDER_NAME"
		const val PARAM_DOCUMENT_ID = "PARAM_DOCUMENT_ID"

		fun createInstance(folderName: String, documentId: String): MailboxDocumentFragment {
			val fragment = MailboxDocumentFragment()
			val args = Bundle()
			args.putString(PARAM_FOLDER_NAME, folderName)
			args.putString(PARAM_DOCUMENT_ID, documentId)
			fragment.arguments = args
			return fragment
		}
	}

	// #########################################
	// Members
	// #########################################

	var mailboxDocument: MailboxDocument? = null
	/**
	 * Local path for the decrypted PDF. It is null when the lookup in onCreate failed. It is
	 * written by downloadDocument, rendered, hashed and shared from, and deleted in onDestroy.
	 */
	var document: File? = null
	/**
	 * Page count reported by the PDF view's onLoad callback; it stays null until a load completes,
	 * and is passed as is to the page indicator.
	 */
	var documentPageCount: Int? = null


	// #########################################
	// Lifecycle
	// #########################################

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The !! on the folder name and file name throw inside this try, so a missing argument or
		// a document without a file name ends in the catch block just like a lookup error.
		try {
			mailboxDocument = MailboxRepository.getMailboxDocument(arguments?.getString(PARAM_FOLDER_NAME, null), arguments?.getString(PARAM_DOCUMENT_ID, null))
			document = HekFiles.getMailboxFile(requireActivity(), arguments?.getString(PARAM_FOLDER_NAME, null)!!, mailboxDocument?.getFileName()!!)
		} catch (e: Throwable) {
			SecureStoreService.registrationLog("MAIL", "open Mail ERROR.  isFilenameNull:${mailboxDocument?.getFileName() == null}, folder:${arguments?.getString(PARAM_FOLDER_NAME, "Is null")}, documentId:${arguments?.getString(PARAM_DOCUMENT_ID, "Is null")}, ${e.message}")
			Toast.makeText(activity, R.string.generic_document_error_loading_file, Toast.LENGTH_LONG).show()
			// Both fields are cleared so that a half-resolved state, with metadata but no file
			// path, never reaches onActivityCreated, which then takes the error branch.
			mailboxDocument = null
			document = null
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		FileUtils.deleteFile(document)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// A non-null document only means the path was resolved; the file content is fetched again
		// every time the activity is created.
		if(document != null)
			downloadDocument()
		else
			dataToUi()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.mailbox_document_fragment, container, false)
	}


	// #########################################
	// General
	// #########################################

	fun downloadDocument() {
		// Any earlier copy is removed first, so only a freshly written file can pass
		// isDocumentExist later.
		document?.delete()
		val primaryKvNr = GlobalInsurantRepository.primaryKvNr!!
		NetworkCore.guardNoNetwork(this) {
			view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.show()
			SecureStoreService.readMailboxMessage(this@MailboxDocumentFragment, primaryKvNr, arguments?.getString(PARAM_DOCUMENT_ID, null)!!, object: SecureStoreCallback<ResponseBody?> {
				// Cancelling the download leaves the screen entirely.
				override fun onCancel() {
					activity?.onBackPressed()
				}

				override fun onFailure(error: Error) {
					// The dialog cannot be dismissed, so the user must either go back or retry; a
					// retry runs the whole method again, including the file deletion and the
					// overlay.
					val builder = AlertDialog.Builder(context)
					builder.setTitle(error.title)
					builder.setMessage(error.message)
					builder.setNegativeButton(R.string.generic_cancel) { dialog: DialogInterface?, which: Int -> activity?.onBackPressed() }
					builder.setPositiveButton(R.string.generic_repeat) { dialog: DialogInterface?, which: Int -> downloadDocument() }
					builder.setCancelable(false)
					builder.show()
				}

				override fun onSuccess(result: ResponseBody?) {
					if(result != null) {
						// The encrypted response body is decrypted and written to the path in
						// document, which dataToUi then reads from disk.
						NetworkCore.decryptAndWriteResponseBodyToDisk(this@MailboxDocumentFragment, result, document, object : FileUtils.DownloadFileCallback {
							override fun onSuccess() {
								// The callback can arrive after the view is gone; without this
								// check the !! lookup of the overlay would throw.
								if (isUiActive()) {
									view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
									dataToUi()
								}
							}

							override fun onFail(error: Error) {
								NetworkDialogs.showErrorMessage(activity!!, error, true)
							}

							// On cancel, whatever is on disk is still rendered, or the no-data
							// error is shown, before the screen is popped.
							override fun onCancel() {
								if (isUiActive()) {
									view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
									dataToUi()
								}
								activity?.onBackPressed()
							}
						});
					} else
						NetworkDialogs.showErrorMessage(activity!!, Error.NO_DATA, true)
				}
			})
		}
	}

	/**
	 * Renders the file only if it exists on disk; otherwise shows NO_DATA and resets the indicator
	 * to page 0, with the page count possibly still null.
	 */
	fun dataToUi() {
		if(isDocumentExist)
		{
			// Pages are swiped horizontally and snap one at a time, each scaled to fit both width
			// and height. onLoad stores the page count and resets the indicator to page 0.
			view?.findViewById<PDFView>(R.id.pdfView)!!.fromFile(document).swipeHorizontal(true)
					.enableSwipe(true)
					.pageSnap(true)
					.pageFitPolicy(FitPolicy.BOTH)
					.onPageChange() { page, pageCount -> if (isUiActive()) { updatePageIndicator(page) }}
					.onLoad() { onLoadListener -> if (isUiActive()) { documentPageCount = onLoadListener; updatePageIndicator(0) }}
					.load()

			// The confirmation is started right after load() is requested, not after rendering
			// finishes; it reads the file from disk on its own.
			sendReadingConfirmation()
		} else {
			NetworkDialogs.showErrorMessage(activity!!, Error.NO_DATA, true)
			updatePageIndicator(0)
		}
	}

	/****
	 * Updates the page indicator
	 * @param currentPage Current visible page
	 */
	private fun updatePageIndicator(currentPage: Int?) {
		// The !! requires the view to exist, which is why the PDF callbacks check isUiActive
		// before calling this.
		PdfViewHelper.updatePageIndicator(view?.findViewById<PageIndicatorView>(R.id.pageIndicatorView)!!, currentPage, documentPageCount)
	}

	/**
	 * Sends a confirmation only when needsReadingConfirmation is true and isRead is false; a null
	 * in either flag counts as no confirmation needed.
	 */
	private fun sendReadingConfirmation() {
		if(mailboxDocument != null) {
			if (mailboxDocument?.needsReadingConfirmation != null && mailboxDocument?.needsReadingConfirmation!! && mailboxDocument?.isRead != null && !mailboxDocument?.isRead!!) {
				try {
					val insurantNumber = GlobalInsurantRepository.primaryKvNr!!
					// The hash is taken over the whole decrypted file as loaded from disk.
					val documentFileHash = Hashes.createSHA256(FileUtils.loadFile(document!!))
					// The hash result is turned into UTF-8 bytes, so the Base64 text encodes the
					// hash in that string form. Base64.DEFAULT also inserts line breaks into the
					// output.
					val documentFileHashEncoded = Base64.encodeToString(documentFileHash!!.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)

					// The encoded hash is signed asynchronously, and only a successful signature
					// triggers the confirmation request.
					SecuritySerializer.createBase64PKCS7SignatureSecure(this, documentFileHashEncoded, object: SecurityCore.IamCallback<String> {
						override fun onSuccess(base64AsymSignature: String) {
							SecureStoreService.sendMailboxConfirmRead(this@MailboxDocumentFragment, insurantNumber, arguments?.getString(PARAM_DOCUMENT_ID, null)!!, base64AsymSignature,
									object: SecureStoreCallback<ResponseBody?> {
										override fun onCancel() {
											Log.d(LOG_TAG, "ReadingConfirmation Canceled");
										}

										override fun onFailure(error: Error) {
											DeviceLogManager.e(DeviceLogCategory.SECURESTORE, "sendMailboxConfirmRead failed ${error.message}")
											Log.d(LOG_TAG, "ReadingConfirmation Failure");
										}

										override fun onSuccess(result: ResponseBody?) {
											// Marking the local copy as read stops a later
											// dataToUi, for example after a download retry, from
											// confirming again; the event lets mailbox screens
											// refresh.
											mailboxDocument?.isRead = true;

											EventManager.postMailboxChanged()
											Log.d(LOG_TAG, "ReadingConfirmation Success");
										}
									})
						}
						override fun onError(error: Error) {
							Log.d(LOG_TAG, "ReadingConfirmation Failure - File Signature could not be created : $error");
						}
					})
				} catch (ex: Throwable) {
					// Catches only synchronous failures while preparing the hash, such as no
					// primary insurant number, a missing file or a failed hash. Failures during
					// signing or sending arrive in the callbacks above.
					DeviceLogManager.e(DeviceLogCategory.SECURESTORE, "sendMailboxConfirmRead failed ${ex.message}")
					Log.e(LOG_TAG, "ReadingConfirmation Failure", ex)
				}
			}
		}
	}

	/**
	 * Runs before onActivityCreated and fills the header from metadata only; if the lookup failed,
	 * the texts are set from null values.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		this.view?.findViewById<HEKTextView>(R.id.headline)!!.text = mailboxDocument?.getDisplayTitle();
		var subline = mailboxDocument?.getDisplayDate();

		if (mailboxDocument?.isMultiplePages() == true)
			subline += getString(R.string.mailbox_multiple);

		this.view?.findViewById<HEKTextView>(R.id.date)!!.text = subline;
		// The questionnaire button is shown only when hasQrCode is true. INVISIBLE keeps its space
		// in the layout, and the button is disabled so it cannot be clicked.
		if (mailboxDocument?.hasQrCode != null  && mailboxDocument?.hasQrCode!!)
		{
			this.view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.visibility = VISIBLE;
			this.view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.isEnabled = true;
			(this.view?.findViewById<View>(R.id.fillOutQuestionnaire) as HEKButton).setOnClickListener(View.OnClickListener { openQuestionnaireLink() });
		}
		else
		{
			this.view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.visibility = INVISIBLE;
			this.view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.setEnabled(false);
		}

		(this.view?.findViewById<View>(R.id.actionReply) as HEKTextView).setOnClickListener({ reply() });
		this.view?.findViewById<HEKTextView>(R.id.actionArchive)!!.setOnClickListener({ archiveMessage() });
		// Sharing uses whatever file exists at click time, which may still be downloading or
		// missing.
		this.view?.findViewById<HEKTextView>(R.id.actionShare)!!.setOnClickListener({ ExternalUtil.shareFile(this, document, MimeType.PDF) });

		// The action bar depends on the folder: in Archiv, reply is shown left-aligned and archive
		// is hidden; in Eingang, both are shown; in Gesendet, only archive is shown. Any other
		// folder keeps the layout defaults.
		when(mailboxDocument?.folder){
			"Archiv" -> {
				this.view?.findViewById<HEKTextView>(R.id.actionReply)!!.visibility = VISIBLE;
				this.view?.findViewById<HEKTextView>(R.id.actionReply)!!.gravity = Gravity.START;
				this.view?.findViewById<HEKTextView>(R.id.actionArchive)!!.visibility = INVISIBLE;
			}
			"Eingang" -> {
				this.view?.findViewById<HEKTextView>(R.id.actionReply)!!.visibility = VISIBLE;
				this.view?.findViewById<HEKTextView>(R.id.actionArchive)!!.visibility = VISIBLE;
			}
			"Gesendet" -> {
				this.view?.findViewById<HEKTextView>(R.id.actionReply)!!.visibility = INVISIBLE;
				this.view?.findViewById<HEKTextView>(R.id.actionArchive)!!.visibility = VISIBLE;
			}
		}
	}

	/**
	 * Asks the server for this document's questionnaire link and opens it in a web view. A missing
	 * or blank link shows an error dialog instead.
	 */
	private fun openQuestionnaireLink() {
		NetworkCore.guardNoNetwork(this) {
			val primaryKvNr = GlobalInsurantRepository.primaryKvNr!!
			// The button's progress state is switched off again in each of the three callbacks.
			view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.setProgressShowing(true)
			SecureStoreService.getMailboxQrCode(this, primaryKvNr, arguments?.getString(PARAM_DOCUMENT_ID, null)!!, object: SecureStoreCallback<MailboxQrData> {
				override fun onCancel() {
					view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.setProgressShowing(false)
				}

				override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
					view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.setProgressShowing(false)
					NetworkDialogs.showErrorMessage(activity!!, error)
				}

				override fun onSuccess(result: MailboxQrData?) {
					view?.findViewById<HEKButton>(R.id.fillOutQuestionnaire)!!.setProgressShowing(false)
					// The trim check also rejects a link made only of whitespace.
					if (result?.qrCodeLink != null && result?.qrCodeLink!!.trim().length > 0) {
						val fragment = WebViewFragment.createInstance(result?.qrCodeLink)
						showFragment(fragment)
					} else {
						val builder = AlertDialog.Builder(context)
						builder.setTitle(R.string.generic_error)
						builder.setMessage(R.string.mailbox_document_error_loading_qr_link)
						builder.setNegativeButton(R.string.generic_ok, null)
						builder.show()
					}
				}
			})
		}
	}

	private fun reply() {
		// Opens the message editor with this document's folder and id, leaving this screen on the
		// back stack.
		val fragment = MailboxCreateMessageFragment.createInstance(arguments?.getString(PARAM_FOLDER_NAME, null),
				arguments?.getString(PARAM_DOCUMENT_ID, null))
		showFragment(fragment)
	}

	/**
	 * Archives on the server behind a progress overlay; success returns to the mailbox with a
	 * reload request, and failure hides the overlay and shows the error.
	 */
	private fun archiveMessage() {
		NetworkCore.guardNoNetwork(this) {
			view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.show()

			val primaryKvNr = GlobalInsurantRepository.primaryKvNr!!
			SecureStoreService.archiveMailboxMessage(this, primaryKvNr, arguments?.getString(PARAM_DOCUMENT_ID, null)!!, object : SecureStoreCallback<ResponseBody?> {
				override fun onCancel() {
					view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
				}

				override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
					showFailure(error)
				}

				override fun onSuccess(result: ResponseBody?) {
					returnToMailbox()
				}
			})
		}
	}

	/**
	 * Only the dialog's positive button contacts the server; cancelling does nothing. The
	 * callbacks match archiveMessage.
	 */
	private fun deleteMessage() {
		val builder = AlertDialog.Builder(context)
		builder.setTitle(R.string.mailbox_document_action_delete_title)
		builder.setMessage(R.string.mailbox_document_action_delete_description)
		builder.setNegativeButton(R.string.generic_cancel, null)
		builder.setPositiveButton(R.string.generic_delete, {_, _ ->
			NetworkCore.guardNoNetwork(this) {
				view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.show()

				val primaryKvNr = GlobalInsurantRepository.primaryKvNr!!
				SecureStoreService.deleteMailboxMessage(this, primaryKvNr, arguments?.getString(PARAM_DOCUMENT_ID, null)!!, object : SecureStoreCallback<ResponseBody?> {
					override fun onCancel() {
						view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
					}

					override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
						showFailure(error)
					}

					override fun onSuccess(result: ResponseBody?) {
						returnToMailbox()
					}
				})
			}
		})
		builder.show()
	}

	/**
	 * Pops this screen, then posts a reload request so the mailbox list refetches. If the UI is no
	 * longer active, nothing happens, including the event.
	 */
	private fun returnToMailbox() {
		if (isUiActive()) {
			activity?.onBackPressed()
			EventManager.postMailboxReloadRequiredChanged()
			view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
		}
	}

	private fun showFailure(error: de.fendevia.serviceapp.network.Error) {
		// The guard keeps the overlay lookup and the dialog from running once the fragment has
		// lost its view or activity.
		if (isUiActive()) {
			view?.findViewById<ProgressOverlay>(R.id.progressOverlay)!!.hide()
			NetworkDialogs.showErrorMessage(activity!!, error)
		}
	}


	// #########################################
	// Data
	// #########################################

	private val isDocumentExist: Boolean get() = document != null && document!!.exists()


	// #########################################
	// Events
	// #########################################

	override fun onRightActionClick() {
		// The right toolbar action, labelled by rightActionTextResource, is delete.
		deleteMessage()
	}

	// #########################################
	// BaseFragment
	// #########################################

	override val isTabBarVisible: Boolean get() {
		// The tab bar is hidden while a document is open.
		return false;
	}

	override val rightActionTextResource: Int get() {
		return R.string.mailbox_document_action_delete;
	}
}
