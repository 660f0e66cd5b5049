/*
 * Plain holder for the tenant, logo, group and button colour values.
 */
package de.eltavan.empathy.sdk;

class EmpathyGlassServiceResult {
    String TenantHash;
    String CompanyLogoUrl;
    String GroupHash;
    String ButtonActiveColor;
    String ButtonInactiveColor;
}
