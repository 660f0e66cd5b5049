package com.ibm.ega.encounter.di
