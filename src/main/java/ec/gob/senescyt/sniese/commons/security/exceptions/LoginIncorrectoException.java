package ec.gob.senescyt.sniese.commons.security.exceptions;

import org.apache.shiro.authc.AuthenticationException;

/**
 * 
 * Esta clase define la excepción de cualquier autenticación
 * incorrecta.
 *
 */
public class LoginIncorrectoException extends AuthenticationException {
    
}
