package com.ibm.health.epa.ui.protocol.list.action
