package com.ibm.ega.condition.suggestion.di
