package com.velvera.ssm.bmc;

/**
 * Where a BMC answers and the credentials it takes.
 *
 * @param baseUrl the BMC's base URL, such as https://10.0.0.5
 */
public record BMCConfig(String baseUrl, String user, String password) {
}
