package com.ibm.ega.appointment.di
