package com.ibm.ega.android.claim.di
