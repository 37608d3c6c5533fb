package ec.gob.senescyt.sniese.commons.filters.comandos;

import ec.gob.senescyt.sniese.commons.security.exceptions.LoginIncorrectoException;

/**
 * Esta clase es el command para la negación de acesso
 * en el momento que el token no venga.
 * 
 *
 */
public class AccesoDenegadoCommand implements AutorizacionCommand {

    /**
     * Always throws, so a request that reaches this command never goes on without a login.
     */
    @Override
    public void ejecutar() {
        throw new LoginIncorrectoException();
    }
    
}
