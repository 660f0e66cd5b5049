package com.ibm.health.epa.ui.permission.mapper
