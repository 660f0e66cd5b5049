/*
 * Data holder pairing a PDF section title with its rows.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.presentation

data class AnamnesisPdfPresentation(
    val title: String,
    val anamnesisProperty: List<AnamnesisPdfPresentationMapper.AnamnesisProperty>
)
