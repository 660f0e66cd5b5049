package com.ibm.health.container.combined
