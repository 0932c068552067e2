// Stands in for the measurement library's consent types; their order lays out the consent string.
package e3;

public enum x0_2 {
    AD_STORAGE, ANALYTICS_STORAGE
}
