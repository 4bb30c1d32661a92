/*
 * Runnable that processes the RecieverService backlog, passing true, for the given service.
 */
package com.renrario.mitto.android;

final class ReceiverRunnable implements Runnable
{
	private RecieverService service;
	
	ReceiverRunnable (RecieverService service)
	{
        this.service = service;
    }
	
	@Override
	public final void run() 
	{
        RecieverService.processBacklog(true,this.service);
    }
}
