package com.ibm.ega.medicalid.di
