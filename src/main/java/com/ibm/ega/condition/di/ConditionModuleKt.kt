package com.ibm.ega.condition.di
