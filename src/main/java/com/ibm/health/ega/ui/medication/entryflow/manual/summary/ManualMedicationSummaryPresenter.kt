/*
 * Edits a draft medication held in an EntityStore and turns it into a saved and uploaded
 * medication item. When the view is bound, the draft is loaded and shown. For existing entries,
 * activeMedication is also set from the self-added ids, and that value is copied into the
 * activeMedicationSelected flow. Each field callback writes its change back to the store through
 * updateEntity. onNext then reloads the draft, creates or fetches the item, maps the draft onto
 * it, saves or uploads it, records a timeline item and checks the server flag. Finally it compares
 * the stored active state with the user's selection to choose between an alert and completion.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

import arrow.core.Either
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BaseCoroutinePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ManualMedicationSummaryPresenter
    (
    private val entityStore: EntityStore<MedicationEntity>,
    val activeMedicationUseCase: ActiveMedicationUseCase,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val timelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val medicationMapper: EgaMedicationMapper,
    private val schedulerProvider: SchedulerProvider,
    scope: CoroutineScope
) : BaseCoroutinePresenter<ManualMedicationSummaryView>(launcherScope = scope) {

    // True only when the loaded entry's medicationId is among the self-added ids. It stays false
    // for CREATE entries, because bindMedication skips the lookup for them.
    private var activeMedication = false

    // Starts as null. onMedicationItemLoaded compares it with activeMedication, so a null
    // selection never equals false. An untouched CREATE entry therefore opens the add-to-active
    // alert rather than completing.
    private var activeMedicationSelected: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    override fun afterBind(view: ManualMedicationSummaryView) {
        bindMedication()
    }

    fun setActiveMedicationSelected(activeMedicationSelected: MutableStateFlow<Boolean?>) {
        // This replaces the reference instead of setting a value. updateActiveFlag writes into
        // whichever flow is held when it runs, so a flow set after binding does not receive the
        // initial value.
        this.activeMedicationSelected = activeMedicationSelected
    }

    fun isActiveMedicationSelected(): MutableStateFlow<Boolean?> = activeMedicationSelected

    // If the store yields nothing, neither callback runs and the view is left unchanged. The
    // optional fields are revealed only for entries that isBlankEntry rejects.
    private fun bindMedication() {

        addDisposable(
            entityStore.load().flatMap { medication: MedicationEntity ->
                bindMedication(medication, this)
            }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = { medication: MedicationEntity ->
                        view?.setMedication(medication)
                        if (!isBlankEntry(medication)) {
                            view?.showOptionalFields()
                        }
                        view?.updateFabState()
                    }
                )
        )
    }

    private fun bindMedication(entity: MedicationEntity, presenter: ManualMedicationSummaryPresenter): Maybe<MedicationEntity> {
        // New entries have no stored id to look up, so they pass through unchanged and
        // activeMedication keeps its value.
        if (entity.medicationState == MedicationState.CREATE) {
            return Maybe.just(entity)
        } else {
            // The Single of self-added ids is mapped and converted to a Maybe, so it fits the
            // flatMap on the store's Maybe in bindMedication.
            return presenter.activeMedicationUseCase.getSelfAddedMedicationIds().map { updateActiveFlag(presenter, entity, it) }
                .toMaybe()
        }
    }

    private fun updateActiveFlag(presenter: ManualMedicationSummaryPresenter, entity: MedicationEntity, list: List<String>): MedicationEntity {
        presenter.activeMedication = list.contains(entity.medicationId)
        // Seeding the flow with the stored state means the user's selection starts equal to it.
        // onMedicationItemLoaded then raises an alert only if the user changes it.
        presenter.isActiveMedicationSelected().value = presenter.activeMedication
        return entity
    }

    // The value is read from the view at call time, not passed in. The same applies to the other
    // view-backed handlers below.
    fun onIngredientsChanged() = updateEntity { it.copy(ingredients = view?.ingredients) }

    fun onPrescriptionIsRequiredChanged() =
        updateEntity { it.copy(prescriptionIsRequired = view?.prescriptionIsRequired) }

    fun onMedicationNameChanged(medicationName: String?) {
        // A null name is stored as an empty title, so title is never null after this call.
        updateEntity { it.copy(title = medicationName.orEmpty()) }
    }

    fun onNoteChanged(text: String? = null) {
        updateEntity { it.copy(note = text) }
    }

    fun onNumberOfPackagesChanged(position: Int?) {
        // The selected position is stored as the package count, and null clears it. For example,
        // position 2 becomes 2.0.
        updateEntity { it.copy(quantityOfPackages = position?.toDouble()) }
    }

    fun onManufacturerChanged() = updateEntity { it.copy(manufacturer = view?.manufacturer) }

    fun onPharmacyChanged(text: String? = null) {
        updateEntity { it.copy(pharmacy = text) }
    }

    fun onPrescriberChanged(text: String? = null) {
        updateEntity { it.copy(prescriber = text) }
    }

    fun onPznChanged() =
        updateEntity { it.copy(pharmaceuticalNumber = view?.pharmaceuticalNumber) }

    fun onDosageFormCleared() {
        addDisposable(
            entityStore.update {
                // The dosage form is reset to an empty list with empty text, which isBlankEntry
                // treats as cleared. Unlike updateEntity, failures go to the view instead of only
                // being logged.
                it.copy(dosageForm = MedicationForm(listOf(), ""))
            }
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.compute)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    }
                )
        )
    }

    fun onDateSelected() {
        view?.navigateToDatePicker()
    }

    fun onDosageSelected() {
        view?.navigateToMedicationForm()
    }

    // region Hide and leave

    fun onBottomSheetDismissed() = clearStore()

    // Discards the draft when the sheet is dismissed, so the next entry flow does not reload it.
    private fun clearStore() {
        addDisposable(
            entityStore.remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    override fun doOnError(throwable: Throwable) {
        view?.onError(throwable)
    }

    // endregion

    // region Next

    fun onNext() {
        // The first press with optionals hidden only reveals them. The save chain runs on a press
        // made while they are visible. load().toSingle() fails if the store holds no draft, and
        // that error reaches onError.
        if (view?.areOptionalsVisible() == true)
            addDisposable(
                entityStore.load()
                    .toSingle()
                    .flatMap { bindMedicationSingle(this, it) }
                    .flatMap { uploadMedication(this, it) }
                    .flatMap { checkServerFlag(it) }
                    .subscribeOn(schedulerProvider.io)
                    .observeOn(schedulerProvider.main)
                    .doOnSubscribe { showLoading(this, it) }
                    .subscribeBy(
                        onError = {
                            view?.setLoading(false)
                            view?.onError(it)
                        },
                        onSuccess = { onMedicationItemLoaded(it) }
                    )
            )
        else
            view?.showOptionalFields()
    }

    // New entries are created and saved, existing ones are loaded and mapped
    private fun bindMedicationSingle(
        presenter: ManualMedicationSummaryPresenter,
        medicationEntity: MedicationEntity
    ): Single<MedicationItem> {
        // For CREATE, a new item is created and the draft is mapped onto it and saved. Otherwise
        // the stored item is fetched by id, with a null id sent as an empty string, and mapped
        // without saving. If the fetch yields nothing, flatMapSingle signals an error.
        return if (medicationEntity.medicationState == MedicationState.CREATE)
            presenter.medicationInteractor.create()
                .flatMap { saveMedication(presenter, medicationEntity, it) }
        else
            presenter.medicationInteractor.get(medicationEntity.medicationId.orEmpty())
                .flatMapSingle { mapToMedicationItem(presenter, medicationEntity, it) }
    }

    private fun mapToMedicationItem(
        presenter: ManualMedicationSummaryPresenter,
        medicationEntity: MedicationEntity,
        item: MedicationItem
    ): Single<MedicationItem> {
        // Only maps the draft onto the fetched item. Persisting happens afterwards in
        // uploadMedication.
        val itemToSave = presenter.medicationMapper.entityToMedicationItem(medicationEntity, item)
        return Single.just(itemToSave)
    }

    private fun saveTimelineItem(
        presenter: ManualMedicationSummaryPresenter,
        medicationItem: MedicationItem
    ): SingleSource<MedicationItem> {
        // The timeline save result is discarded by selectItem, so the uploaded medication item
        // continues down the chain.
        return presenter.timelineInteractor.save(medicationItem.toTimelineItem())
            .map { selectItem(medicationItem, it) }
    }

    private fun onMedicationItemLoaded(it: MedicationItem) {
        // If stored active is true and the selection differs, the remove alert opens. If stored
        // active is false and the selection is true or null, the add alert opens with the trade
        // name, or an empty string. If they are equal, the flow completes.
        if (activeMedication != activeMedicationSelected.value)
            if (activeMedication)
                view?.openRemoveActiveMedicationAlert(it.identifier)
            else
                view?.openAddToActiveMedicationAlert(it.identifier, it.tradeName ?: "")
        else
            showCompletedState()
    }

    // Called at the end of the onNext chain or after removeFromActiveMedication. It clears loading
    // before closing the sheet.
    private fun showCompletedState() {
        view?.setLoading(false)
        view?.dismissBottomSheet(true)
        view?.navigateToMedicationTab()
    }

    fun removeFromActiveMedication(id: String) {
        // The removal runs on the IO dispatcher. showCompletedState waits until it returns and
        // runs back on the presenter's launch context.
        launch {
            withContext(dispatchers.io) {
                activeMedicationUseCase.removeFromComposition(id)
            }
            showCompletedState()
        }
    }

    private fun saveMedication(
        presenter: ManualMedicationSummaryPresenter,
        medicationEntity: MedicationEntity,
        item: MedicationItem
    ): SingleSource<MedicationItem> {
        // Used only on the create path, where the freshly created item receives the draft's fields
        // before it is saved.
        val itemToSave = presenter.medicationMapper.entityToMedicationItem(medicationEntity, item)
        return presenter.medicationInteractor.save(itemToSave)
    }

    private fun uploadMedication(
        presenter: ManualMedicationSummaryPresenter,
        item: MedicationItem
    ): SingleSource<MedicationItem> {
        // The timeline item is saved only after the upload succeeds, using the uploaded item.
        return presenter.medicationInteractor.upload(item)
            .flatMap { saveTimelineItem(presenter, it) }
    }

    private fun checkServerFlag(medicationItem: MedicationItem): Single<MedicationItem> {
        // A success carrying an error flag becomes a failure here, so onError hides loading and
        // reports the reason.
        return if (medicationItem.serverFlag.isError())
            Single.error(medicationItem.serverFlag.error()?.reason)
        else
            Single.just(medicationItem)
    }

    // Runs through doOnSubscribe on the thread that called onNext, before any IO work. The
    // Disposable is not used.
    private fun showLoading(presenter: ManualMedicationSummaryPresenter, it: Disposable) {
        presenter.view?.setLoading(true)
    }

    // endregion

    // region UI Interaction Methods

    fun onQuantityChanged() {

        // A quantity typed with no unit selects unit position 1 in the view before storing.
        if (view?.unitPosition == null && view?.packageQuantity.isNullOrBlank() == false) {
            view?.unitPosition = 1
            updateQuantityAndUnit(view?.packageQuantity, view?.unit)
        }

        // A blank quantity clears both the quantity and the unit.
        if (view?.packageQuantity.isNullOrBlank()) {
            onQuantityCleared()
        }

        // This also runs after the first block has set position 1, so that case stores the same
        // values again.
        if (view?.unitPosition != null) {
            if(view?.packageQuantity.isNullOrBlank() == false)
                updateQuantityAndUnit(view?.packageQuantity, view?.unit)
        }

    }

    fun onQuantityCleared() {
        // The unit position is cleared in the view, and null quantity and unit are stored.
        view?.unitPosition = null
        updateQuantityAndUnit(null, null)
    }

    fun onUnitChanged(position: Int?) {
        // Choosing a unit while the quantity is blank fills in "0" so the unit has a quantity. For
        // example, a blank quantity plus a unit stores quantity "0" with that unit.
        if (view?.packageQuantity.isNullOrBlank()) {
            view?.packageQuantity = "0"
            updateQuantityAndUnit(view?.packageQuantity, view?.unit)
        }
        // Clearing the unit also clears the quantity in the view. The final update then stores a
        // null quantity.
        if (position == null) {
            view?.packageQuantity = null
        }
        updateQuantityAndUnit(view?.packageQuantity, view?.unit)
    }

    // True only for non-UPDATE entries whose optional fields are all null or empty. Any filled
    // field, or an UPDATE entry, makes bindMedication reveal the optional fields.
    private fun isBlankEntry(medication: MedicationEntity) =
        medication.medicationState != MedicationState.UPDATE
                && medication.prescriptionIsRequired == null
                && medication.manufacturer.isNullOrEmpty()
                && (medication.dosageForm?.text.isNullOrEmpty())
                && medication.pharmaceuticalNumber.isNullOrEmpty()
                && medication.ingredients.isNullOrEmpty()
                && medication.unitPosition == null
                && medication.packageQuantity == null
                && medication.prescriber.isNullOrEmpty()
                && medication.pharmacy.isNullOrEmpty()
                && medication.note.isNullOrEmpty()
                && medication.quantityOfPackages == null

    // endregion

    // region Helpers

    private fun updateEntity(modifier: (MedicationEntity) -> MedicationEntity) {
        // Store writes run on the IO scheduler. Failures are only logged and are not shown to the
        // user.
        addDisposable(
            entityStore.update(modifier)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    // The stored unitPosition is derived from the unit string, not copied from the view's
    // position.
    private fun updateQuantityAndUnit(quantity: String?, unit: String?) = updateEntity {
        it.copy(
            packageQuantity = quantity,
            unitPosition = getUnitPositionFromString(unit),
            unit = unit
        )
    }

    // Each label resource maps to a fixed position, with value0 mapping to 3. For example, a unit
    // equal to the value2 string gives 1, and an unmatched string gives null.
    private fun getUnitPositionFromString(unit: String?) =
        when (unit) {
            view?.getString(R.string.ega_medication_unit_value1) -> 0
            view?.getString(R.string.ega_medication_unit_value2) -> 1
            view?.getString(R.string.ega_medication_unit_value3) -> 2
            view?.getString(R.string.ega_medication_unit_value0) -> 3
            else -> null
        }

    private fun selectItem(
        medicationItem: MedicationItem,
        it: Either<*, *>
    ): MedicationItem {
        // The timeline save result is ignored, so the chain keeps the medication item.
        return medicationItem
    }


    // endregion

    companion object
}
